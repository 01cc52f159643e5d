/*
 * Robolectric tests for unbinding a car on DelCarActivity. The screen is routed with the car id
 * after caching user info. Tapping send opens a picture-captcha dialog, and the captcha answer
 * decides whether TestBackend sends an SMS code; the SMS code then gates the unbind button. The
 * tests read the right captcha and the last SMS straight from the backend and check the vehicles
 * table afterwards.
 */
package com.quick.ui.car;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.test.CarSteps;
import com.quick.test.TestAccounts;
import com.quick.test.TestBackend;
import com.quick.utils.IDUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 27: unbinding a car, confirmed by a picture captcha and an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class DelCarActivityTest {

    private static DelCarActivity open(String carId) {
        CarSteps.cacheUserInfo();
        return CarSteps.route(ARouter.getInstance().build("/route/car/delete_car").withString("id", carId), DelCarActivity.class);
    }

    /**
     * Returns null for a missing car, so tests can assert that the car was removed.
     */
    private static JsonObject car(String id) {
        for (JsonObject v : TestBackend.server().table("vehicles")) if (id.equals(v.get("id").getAsString())) return v;
        return null;
    }

    /** Taps "send", waits for the picture captcha dialog and answers it with this code (null: the code drawn on the picture). */
    private static void requestSms(DelCarActivity a, String picCode) {
        CarSteps.tap(a.findViewById(R.id.tv_send));
        // The dialog appears only after the send tap's work runs, so the wait checks both that a
        // dialog exists and that it is showing.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_input)).setText(picCode != null ? picCode : captcha());
        // The dialog must close on confirm whether the answer is right or wrong.
        d.findViewById(R.id.btnConfirm).performClick();
        assertFalse(d.isShowing());
    }

    private static String captcha() {
        // Looks up the backend captcha under the device UUID that IDUtils gives for the
        // application.
        return TestBackend.server().captcha(IDUtils.INSTANCE.getUUID(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void job27_unbindCarWithCaptchaAndSms() {
        TestAccounts.login("13990000271");
        String first = CarSteps.bindCar("LT9DELCAR00002710");
        String second = CarSteps.bindCar("LT9DELCAR00002711");
        DelCarActivity a = open(first);
        // The number gets the +86 prefix with its middle four digits masked: 13990000271 shows as
        // 139****0271.
        assertEquals("+86 139****0271", ((TextView) a.findViewById(R.id.tv_phone)).getText().toString());

        requestSms(a, null);
        TextView send = a.findViewById(R.id.tv_send);
        // Once the SMS is sent, the send button turns disabled and shows a countdown that ends
        // with the resend suffix.
        TestBackend.idleUntil(() -> !send.isEnabled());
        assertTrue(send.getText().toString().endsWith("s后可重发"));
        String sms = TestBackend.server().lastSms("13990000271");
        assertNotNull(sms);

        ((EditText) a.findViewById(R.id.ed_code)).setText(sms);
        CarSteps.idle();
        // Typing the code and idling is what enables the unbind button.
        assertTrue(a.findViewById(R.id.btn_unbind).isEnabled());
        CarSteps.tap(a.findViewById(R.id.btn_unbind));
        TestBackend.idleUntil(a::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertNull(car(first));
        // This user bound two cars; after the first is removed, the backend marks the second as
        // current.
        assertTrue(car(second).get("current").getAsBoolean());   // the other car becomes the current one
    }

    @Test
    public void job27_wrongCaptchaSendsNoSms_wrongSmsKeepsTheCar() {
        TestAccounts.login("13990000272");
        String carId = CarSteps.bindCar("LT9DELCAR00002720");
        DelCarActivity a = open(carId);
        // The last SMS for this phone before the captcha step, kept to prove that a wrong captcha
        // sends no new one.
        String smsAfterLogin = TestBackend.server().lastSms("13990000272");

        requestSms(a, "wrong");
        TestBackend.idleUntil(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(smsAfterLogin, TestBackend.server().lastSms("13990000272"));
        // A refused captcha leaves send enabled, so the user can try again.
        assertTrue(a.findViewById(R.id.tv_send).isEnabled());

        requestSms(a, null);
        TestBackend.idleUntil(() -> !a.findViewById(R.id.tv_send).isEnabled());
        String sms = TestBackend.server().lastSms("13990000272");
        // A new SMS must have arrived. The code typed next cannot match it: 000000, or 111111 when
        // the SMS is 000000.
        assertFalse(sms.equals(smsAfterLogin));
        ((EditText) a.findViewById(R.id.ed_code)).setText(sms.equals("000000") ? "111111" : "000000");
        CarSteps.idle();
        CarSteps.tap(a.findViewById(R.id.btn_unbind));
        TestBackend.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // After the wrong SMS code the screen stays open and the car is still in the table.
        assertNotNull(car(carId));
    }
}
