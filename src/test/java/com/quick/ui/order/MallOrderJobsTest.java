/*
 * Opens order screens through the mall page and checks that orders change only through the
 * cashiers or explicit dialogs. The mall page starts my orders on its service tab or the detail of
 * a given mall order. Service and mall rows hand payment to the web cashiers and leave the order
 * status unchanged. Detail screens cancel a waiting order, show the code of an unused one, take
 * refund reasons, and take the return number once the back office agrees. Test data lives in
 * server records that the tests read and edit directly.
 */
package com.quick.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.test.AlertSteps;
import com.quick.test.MallOrderSteps;
import com.quick.test.MeSteps;
import com.quick.ui.web.MallWebViewActivity;
import com.quick.ui.web.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 47-49: my orders (mall and service tabs), the mall order detail and the physical goods order, opened by the mall page. */
@RunWith(RobolectricTestRunner.class)
public class MallOrderJobsTest {
    /**
     * The mall page URL the orders are opened from; MallOrderSteps.mallPage loads it and
     * MallOrderSteps.open calls its named handlers.
     */
    private static final String PAGE = "https://h5.mall.example/mall/#/home";

    @After
    public void tearDown() {
        MeSteps.closeAll();
    }

    /**
     * Finds the fragment of the given class among the activity's fragments and waits until its
     * list has exactly one row, bound, then returns it. The caller must have created one order for
     * that tab; without a fragment of that class it throws an AssertionError.
     */
    private static View row(MineOrderActivity orders, Class<? extends Fragment> tab) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (!tab.isInstance(f)) continue;
            RecyclerView list = f.getView().findViewById(R.id.list);
            MeSteps.until(() -> AlertSteps.count(list) == 1 && AlertSteps.row(list, 0) != null);
            return AlertSteps.row(list, 0);
        }
        throw new AssertionError("no tab " + tab);
    }

    @Test
    public void orderListShowsServiceAndMallOrdersWhichArePaidOnlyThroughTheCashiers() throws Exception {
        String phone = "13912000471";
        MeSteps.signIn(phone);
        // One waiting mall order and one unpaid service order (status 00) are created, so each tab
        // holds exactly one row as row requires.
        JsonObject mall = MallOrderSteps.mallOrder(phone, "WAIT", "LOCAL_SERVICE");
        JsonObject service = MallOrderSteps.service(phone, "00", "park");
        JsonObject order = MallOrderSteps.serviceOrder(phone, service, "00", "1");

        // "review order" opens my orders on the service tab
        MineOrderActivity orders = MallOrderSteps.open(MallOrderSteps.mallPage(PAGE), "h5ReviewOrder");
        // h5ReviewOrder opens on tab position 1, the service tab, so the test waits for that
        // selection.
        TabLayout tabs = orders.findViewById(R.id.tabLayout);
        MeSteps.until(() -> tabs.getSelectedTabPosition() == 1);
        View serviceRow = row(orders, EquipmentOrderFragment.class);
        assertEquals("摩小凯服务", ((TextView) serviceRow.findViewById(R.id.serviceName)).getText().toString());
        MeSteps.clearStarted();
        // The service row's button opens the web cashier with the amount 499.0 and the order
        // number, while the order's status stays 00.
        MallOrderSteps.press(serviceRow.findViewById(com.quick.qymotor.R.id.btnNext));
        Intent cashier = MeSteps.next();
        assertEquals(WebViewActivity.class.getName(), cashier.getComponent().getClassName());
        assertTrue(cashier.getStringExtra(WebViewActivity.TAG_DATA).contains("/appCashier?payNum=499.0&orderNo=" + order.get("orderNo").getAsString()));
        assertEquals("00", order.get("status").getAsString());

        // Tab 0 is the mall tab; its row is then waited for in the same way.
        tabs.getTabAt(0).select();
        View mallRow = row(orders, MallOrderFragment.class);
        assertEquals(mall.get("productName").getAsString(), ((TextView) mallRow.findViewById(R.id.tvProductName)).getText().toString());
        // The mall row's button goes to the mall cashier with the order id, and tapping the card
        // opens the detail with that id as KEY_CODE; the order stays WAIT.
        MallOrderSteps.press(mallRow.findViewById(com.quick.qymotor.R.id.btnNext));
        Intent mallPay = MeSteps.next();
        assertEquals(MallWebViewActivity.class.getName(), mallPay.getComponent().getClassName());
        assertTrue(mallPay.getStringExtra(MallWebViewActivity.TAG_DATA).contains("/appMallPay?") && mallPay.getStringExtra(MallWebViewActivity.TAG_DATA).contains("orderid=" + mall.get("id").getAsString()));
        MallOrderSteps.press(mallRow.findViewById(R.id.card));
        Intent detail = MeSteps.next();
        assertEquals(MineOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(mall.get("id").getAsString(), detail.getStringExtra("KEY_CODE"));
        assertEquals("WAIT", mall.get("orderStatus").getAsString());
    }

    @Test
    public void serviceOrderPageThatFailedToLoadIsAskedForAgain() throws Exception {
        String phone = "13912000472";
        MeSteps.signIn(phone);
        JsonObject eleventh = null;
        // Eleven service orders are created and the last is kept, since the first page holds ten
        // and this one is fetched with page two.
        for (int i = 0; i < 11; i++) eleventh = MallOrderSteps.serviceOrder(phone, MallOrderSteps.service(phone, "03", "park"), "03", "0");
        MineOrderActivity orders = MallOrderSteps.open(MallOrderSteps.mallPage(PAGE), "h5ReviewOrder");
        View tab = null;
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) if (f instanceof EquipmentOrderFragment) tab = f.getView();
        RecyclerView list = tab.findViewById(R.id.list);
        // Only the first ten rows are waited for before scrolling.
        MeSteps.until(() -> AlertSteps.count(list) == 10);

        // the server fails to send the second page once, then it can
        eleventh.addProperty("payAmount", Double.NaN);
        // Toasts are cleared first, so any toast after the scroll reports the failed page.
        ShadowToast.reset();
        MeSteps.scrollToEnd(list);
        MeSteps.until(() -> ShadowToast.getTextOfLatestToast() != null);
        eleventh.addProperty("payAmount", 499.0);
        // Scrolling to the end again must ask for page two once more; it now arrives, making
        // eleven rows.
        MeSteps.scrollToEnd(list);
        MeSteps.until(() -> AlertSteps.count(list) == 11);
        assertEquals(11, AlertSteps.count(list));
    }

    @Test
    public void waitingMallOrderIsPaidOnlyThroughTheMallCashierOrCancelled() throws Exception {
        String phone = "13912000481";
        MeSteps.signIn(phone);
        JsonObject mall = MallOrderSteps.mallOrder(phone, "WAIT", "LOCAL_SERVICE");
        // The detail is opened for this mall order's id with its LOCAL_SERVICE type, and a waiting
        // order shows its amount with the pay label.
        MineOrderDetailActivity detail = MallOrderSteps.open(MallOrderSteps.mallPage(PAGE), "h5StartMallOrderDetail", mall.get("id").getAsString(), "LOCAL_SERVICE");
        MallOrderSteps.shows(detail, "¥125.50 立即支付");

        MeSteps.clearStarted();
        // On a waiting order btnContactTrader opens the mall cashier with the order id, and the
        // status stays WAIT.
        MallOrderSteps.press(detail.findViewById(R.id.btnContactTrader));
        Intent pay = MeSteps.next();
        assertTrue(pay.getStringExtra(MallWebViewActivity.TAG_DATA).contains("/appMallPay?") && pay.getStringExtra(MallWebViewActivity.TAG_DATA).contains("orderid=" + mall.get("id").getAsString()));
        assertEquals("WAIT", mall.get("orderStatus").getAsString());

        // btnBind asks for confirmation in a dialog; confirming moves the server record to CANCEL,
        // shows the cancel time and hides statusTips.
        MallOrderSteps.press(detail.findViewById(R.id.btnBind));
        assertEquals("是否确认取消订单？", ((TextView) MallOrderSteps.inDialog(R.id.tv_info)).getText().toString());
        MeSteps.click(MallOrderSteps.inDialog(R.id.tv_submit));
        MallOrderSteps.until(mall, "orderStatus", "CANCEL");
        MallOrderSteps.shows(detail, "取消时间");
        assertEquals(View.GONE, detail.findViewById(R.id.statusTips).getVisibility());
        assertEquals("订单取消成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unusedCodeShowsItsQrCodeIsRefundedWithAReasonAndTheDealerCanBeCalled() throws Exception {
        String phone = "13912000482";
        MeSteps.signIn(phone);
        // An unused order shows its code number and the QR code block.
        JsonObject mall = MallOrderSteps.mallOrder(phone, "UNUSE", "LOCAL_SERVICE");
        MineOrderDetailActivity detail = MallOrderSteps.open(MallOrderSteps.mallPage(PAGE), "h5StartMallOrderDetail", mall.get("id").getAsString(), "LOCAL_SERVICE");
        MallOrderSteps.shows(detail, mall.get("codeNum").getAsString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llErCodeImg).getVisibility());

        // On an unused order the same btnContactTrader opens the dealer's number in a dialog, and
        // tapping it starts a tel: intent for that number.
        MallOrderSteps.press(detail.findViewById(R.id.btnContactTrader));
        MeSteps.until(() -> MallOrderSteps.inDialog(R.id.tv_phone_num) != null);
        assertEquals("13900000001", ((TextView) MallOrderSteps.inDialog(R.id.tv_phone_num)).getText().toString());
        MeSteps.clearStarted();
        MeSteps.click(MallOrderSteps.inDialog(R.id.tv_phone_num));
        assertEquals("tel:13900000001", MeSteps.next().getDataString());

        MallOrderSteps.press(MallOrderSteps.shows(detail, "申请退款"));
        // tvReason5 is the reason that needs a description, so confirming it alone only shows a
        // toast.
        MeSteps.click(MallOrderSteps.inDialog(R.id.tvReason5));
        MeSteps.click(MallOrderSteps.inDialog(R.id.btnConfirm));
        assertEquals("请描述原因", ShadowToast.getTextOfLatestToast()); // "other" needs a description
        // With tvReason3 the refund goes through: the record moves to TK-WAIT with that reason's
        // text stored as refundReason.
        MeSteps.click(MallOrderSteps.inDialog(R.id.tvReason3));
        MeSteps.click(MallOrderSteps.inDialog(R.id.btnConfirm));
        MallOrderSteps.until(mall, "orderStatus", "TK-WAIT");
        assertEquals("价格太贵", mall.get("refundReason").getAsString());
        MeSteps.until(() -> "申请退款成功，请等待小E审核。".equals(ShadowToast.getTextOfLatestToast()));
        MallOrderSteps.shows(detail, "退款中");
    }

    @Test
    public void physicalGoodsAreRefundedThenTheReturnNumberIsSentToTheOfficialAddress() throws Exception {
        String phone = "13912000491";
        MeSteps.signIn(phone);
        // A shipped order of type PHYSICAL_GOODS opens PhysicalGoodsDetailActivity.
        JsonObject mall = MallOrderSteps.mallOrder(phone, "SHIPPED", "PHYSICAL_GOODS");
        PhysicalGoodsDetailActivity detail = MallOrderSteps.open(MallOrderSteps.mallPage(PAGE), "h5StartMallOrderDetail", mall.get("id").getAsString(), "PHYSICAL_GOODS");
        MallOrderSteps.shows(detail, "已发货");

        MallOrderSteps.press(detail.findViewById(R.id.btnApplyRefund));
        // Reason tvReason2 is picked, and its text is stored as refundReason once the record
        // reaches TK-WAIT.
        MeSteps.click(MallOrderSteps.inDialog(R.id.tvReason2));
        MeSteps.click(MallOrderSteps.inDialog(com.quick.qymotor.R.id.btnConfirm));
        MallOrderSteps.until(mall, "orderStatus", "TK-WAIT");
        assertEquals("商品有质量问题", mall.get("refundReason").getAsString());
        MallOrderSteps.shows(detail, "退款中");

        // the back office agrees to the return and gives three days to send the goods back
        mall.addProperty("refundApplyStatus", "AGREE");
        mall.addProperty("refundApplyExamTime", MallOrderSteps.time(0));
        // 3 * 86400_000L is 259,200,000 ms, so the deadline for the return number lies three days
        // after now.
        mall.addProperty("returnLogisticsNoTime", System.currentTimeMillis() + 3 * 86400_000L);
        // Coming back to the detail makes it show the edited record, which now includes the return
        // address to send the goods to.
        MeSteps.comeBack(detail);
        TextView address = detail.findViewById(R.id.tvGfAddress);
        MeSteps.until(() -> address.getText().toString().contains("收件人：售后服务中心"));
        assertTrue(address.getText().toString().endsWith("收货地址：上海市徐汇区漕溪北路1号 售后部"));

        MallOrderSteps.press(detail.findViewById(R.id.btnInputNumber));
        // Confirming with an empty number only shows a toast asking for it.
        MeSteps.click(MallOrderSteps.inDialog(com.quick.qymotor.R.id.btnConfirm));
        assertEquals("请填写退货物流单号", ShadowToast.getTextOfLatestToast());
        ((EditText) MallOrderSteps.inDialog(com.quick.qymotor.R.id.et_input)).setText("SF1200004910");
        MeSteps.click(MallOrderSteps.inDialog(com.quick.qymotor.R.id.btnConfirm));
        // The typed number is stored on the server record and then shown in the refund log.
        MallOrderSteps.until(mall, "returnLogisticsNo", "SF1200004910");
        MeSteps.until(() -> ((TextView) detail.findViewById(R.id.tvRefundLog)).getText().toString().contains("退货单号：SF1200004910"));
        assertEquals("运单号填写成功，请等待小E审核。", ShadowToast.getTextOfLatestToast());
    }
}
