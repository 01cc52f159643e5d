/*
 * Tests paying from ProtectionOrderDetailActivity. openDetail, which ViewPDFTest also uses, routes
 * to the detail with the order's id and status and waits for the VIN to show, so later checks run
 * on loaded data. pay taps the right-hand button and picks a row of the pay menu. WeChat answers
 * are injected through ProtectionSteps.weChatPayAnswer, while the Alipay path is waited on until
 * its failure toast. Both tests read the backend row to show that the status stays 2 until the
 * test itself changes it.
 */
package com.quick.ui.protection;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.test.CarSteps;
import com.quick.test.DeviceCars;
import com.quick.test.ProtectionSteps;
import com.quick.test.TestAccounts;
import com.quick.test.TestBackend;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 31: paying a reviewed protection order with WeChat Pay or Alipay; payment answers unpaid here. */
@RunWith(RobolectricTestRunner.class)
public class ProtectionPayTest {

    /**
     * Package-private so that ViewPDFTest can reuse it; the VIN text appears only once the detail
     * has loaded from the backend.
     */
    static ProtectionOrderDetailActivity openDetail(JsonObject order) {
        ProtectionOrderDetailActivity a = CarSteps.route(ARouter.getInstance().build("/route/protection/order_detail")
                .withString("orderCode", order.get("id").getAsString())
                .withInt("orderStatus", order.get("status").getAsInt()), ProtectionOrderDetailActivity.class);
        TextView vin = a.findViewById(R.id.tv_vin);
        TestBackend.idleUntil(() -> order.get("vin").getAsString().equals(vin.getText().toString()));
        assertEquals(order.get("vin").getAsString(), vin.getText().toString());
        return a;
    }

    private static String status(ProtectionOrderDetailActivity a) {
        return ((TextView) a.findViewById(R.id.tv_orderStatus)).getText().toString();
    }

    /** Taps "pay now" and picks a row of the pay menu (0 Alipay, 1 WeChat Pay). */
    private static void pay(ProtectionOrderDetailActivity a, int channel) {
        TextView btn = a.findViewById(R.id.btn_right);
        // An unpaid order shows the pay-now label on the right-hand button.
        assertEquals("立即支付", btn.getText().toString());
        CarSteps.tap(btn);
        Dialog menu = ShadowDialog.getLatestDialog();
        ((ViewGroup) menu.findViewById(R.id.kongzue_menu_items)).getChildAt(channel).performClick();
    }

    @Test
    public void job31_weChatPayAnsweredUnpaidThenTestSetPaid() {
        String phone = "13910100311", vin = "LT10PAY0000003101";
        TestAccounts.login(phone);
        CarSteps.bindCar(vin);
        DeviceCars.cacheCars();
        JsonObject order = ProtectionSteps.order(phone, vin, 2);
        ProtectionOrderDetailActivity a = openDetail(order);
        assertEquals("待支付", status(a));

        pay(a, 1);
        TestBackend.idleUntil(() -> false, 500);   // prepay asked for; WeChat is absent, so sendReq reaches nobody
        // Answers as a user-cancelled WeChat payment: a failure toast appears and the order stays
        // unpaid.
        ProtectionSteps.weChatPayAnswer(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("支付失败，请重新支付", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ProtectionSteps.row(order.get("orderNo").getAsString()).get("status").getAsInt());
        assertEquals("待支付", status(a));

        // only a test marks the order paid; WeChat's success answer then reloads the detail
        order.addProperty("status", 6);
        order.addProperty("paySuccessTime", System.currentTimeMillis());
        ProtectionSteps.weChatPayAnswer(BaseResp.ErrCode.ERR_OK);
        // Only the success answer triggers the reload; the status text and the button then change
        // to the in-force view.
        TestBackend.idleUntil(() -> "待生效".equals(status(a)));
        assertEquals("待生效", status(a));
        assertEquals("查看保单", ((TextView) a.findViewById(R.id.btn_right)).getText().toString());
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderStaysUnpaid() {
        String phone = "13910100312", vin = "LT10PAY0000003102";
        TestAccounts.login(phone);
        CarSteps.bindCar(vin);
        DeviceCars.cacheCars();
        JsonObject order = ProtectionSteps.order(phone, vin, 2);
        ProtectionOrderDetailActivity a = openDetail(order);

        pay(a, 0);
        // Waits up to 20_000 for a toast starting with the failure prefix that a reason follows;
        // String.valueOf turns a missing toast into "null", so startsWith never meets null.
        TestBackend.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败："), 20_000);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败："));
        // The backend row is still at status 2 after the failed Alipay attempt.
        assertEquals(2, ProtectionSteps.row(order.get("orderNo").getAsString()).get("status").getAsInt());
        assertEquals("待支付", status(a));
    }
}
