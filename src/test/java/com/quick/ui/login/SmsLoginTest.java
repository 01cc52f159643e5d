/*
 * Logs in with an SMS code on the first tab of the login screen. Typing the phone enables the
 * get-code button; after consent and a correct picture captcha, the backend records an SMS and the
 * button counts down. A wrong code is refused with no token stored, and the recorded code opens
 * MainActivity with the cached user's phone. A second test shows that a wrong picture code sends
 * no SMS and leaves the button usable.
 */
package com.quick.ui.login;

import static com.quick.test.LoginScreens.agreePrivacy;
import static com.quick.test.LoginScreens.answerCaptcha;
import static com.quick.test.LoginScreens.awaitStart;
import static com.quick.test.LoginScreens.awaitToast;
import static com.quick.test.LoginScreens.nextStarted;
import static com.quick.test.LoginScreens.openLogin;
import static com.quick.test.LoginScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quick.R;
import com.quick.provider.SDataProvider;
import com.quick.repository.UserCache;
import com.quick.stub.server.StubServer;
import com.quick.test.LoginScreens;
import com.quick.test.TestBackend;
import com.quick.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: log in with an SMS code (picture captcha dialog, SMS, countdown), a wrong code refused first. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    @Test
    public void smsLoginRefusesWrongCodeThenLogsIn() {
        String phone = "13950000301";
        LoginScreens.accountWithPassword(phone, "abc12345");
        StubServer server = TestBackend.server();
        LoginActivity login = openLogin();
        View tab = login.getMCodeLoginFragment().getView();
        EditText editPhone = tab.findViewById(R.id.editPhone);
        EditText editCode = tab.findViewById(R.id.editCode);
        TextView getCode = tab.findViewById(R.id.getCode);
        View next = tab.findViewById(R.id.btnNext);

        editPhone.setText(phone);
        // The get-code button is enabled by the phone alone, before consent is given.
        assertTrue(getCode.isEnabled());
        agreePrivacy(login);
        tap(getCode);
        // answerCaptcha fills the picture captcha dialog; only after it does the backend send the
        // SMS that lastSms reads back.
        answerCaptcha(login);
        awaitToast("发送验证码成功！");
        String sms = server.lastSms(phone);
        assertNotNull(sms);
        // The clock is run until the button shows the countdown text; its first visible value must
        // be 59 seconds and the button must then be disabled.
        TestBackend.idleUntil(() -> getCode.getText().toString().endsWith("s后可重发"));
        assertEquals("59s后可重发", getCode.getText().toString());
        assertFalse(getCode.isEnabled());

        // The wrong code always differs from the sent one: 000000, or 111111 when the SMS is
        // 000000.
        editCode.setText(sms.equals("000000") ? "111111" : "000000");
        tap(next);
        awaitToast("验证码错误");
        assertEquals("", UserCache.INSTANCE.getAccess_token());

        editCode.setText(sms);
        tap(next);
        awaitStart();
        nextStarted(MainActivity.class);
        assertFalse(UserCache.INSTANCE.getAccess_token().isEmpty());
        assertEquals(phone, SDataProvider.INSTANCE.getUserInfo().getCellphone());
    }

    @Test
    public void wrongPictureCodeSendsNoSms() {
        String phone = "13950000302";
        // Consent is never given here, since asking for a code does not pass the privacy gate.
        LoginActivity login = openLogin();
        View tab = login.getMCodeLoginFragment().getView();
        ((EditText) tab.findViewById(R.id.editPhone)).setText(phone);
        tap(tab.findViewById(R.id.getCode));
        android.app.Dialog dialog = LoginScreens.awaitDialogWith(R.id.et_input);
        // The backend draws the picture code per device, keyed by the UUID IDUtils gives for this
        // activity; the answer typed is 0000, or 1111 when the drawn code is 0000.
        String drawn = TestBackend.server().captcha(com.quick.utils.IDUtils.INSTANCE.getUUID(login));
        ((EditText) dialog.findViewById(R.id.et_input)).setText(drawn.equals("0000") ? "1111" : "0000");
        dialog.findViewById(R.id.btnConfirm).performClick();
        awaitToast("图形验证码错误");
        // No SMS is recorded for the phone, and the button stays enabled because no countdown
        // started.
        assertEquals(null, TestBackend.server().lastSms(phone));
        assertTrue(((TextView) tab.findViewById(R.id.getCode)).isEnabled());
    }
}
