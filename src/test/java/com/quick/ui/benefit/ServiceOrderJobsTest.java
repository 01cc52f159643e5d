/*
 * Covers the service order detail, the service detail and the claim record screen. Orders and
 * services are seeded through MallOrderSteps, and the screens are opened either through bridge
 * calls from an app web page or by an ARouter route with extras. Each test acts on buttons and
 * dialogs and then waits for the seeded JSON record to reach the expected status. Screens are
 * rebuilt from those records, so a test can change a record itself and reopen the screen to reach
 * a later state.
 */
package com.quick.ui.benefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.entity.ClaimRecordResp;
import com.quick.entity.UserServiceReq;
import com.quick.repository.DataRepository;
import com.quick.test.AlertSteps;
import com.quick.test.CarSteps;
import com.quick.test.DeviceCars;
import com.quick.test.MallOrderSteps;
import com.quick.test.MeSteps;
import com.quick.test.TestBackend;
import com.quick.ui.web.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 50-51: the service order detail and the service detail (bind a car, refund, claim record), opened by the app's H5 pages. */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrderJobsTest {
    /**
     * Web page from which the bridge calls "h5ViewOrder" and "h5ParkingOrder" open the native
     * screens.
     */
    private static final String PAGE = "https://h5.app.example/payParkinge";

    @After
    public void tearDown() {
        MeSteps.closeAll();
    }

    @Test
    public void unpaidServiceOrderGoesToTheCashierAndAPaidOneIsRefundedWithAReason() throws Exception {
        String phone = "13912000501";
        MeSteps.signIn(phone);
        JsonObject service = MallOrderSteps.service(phone, "00", "park");
        JsonObject order = MallOrderSteps.serviceOrder(phone, service, "00", "1");
        String orderNo = order.get("orderNo").getAsString();

        MineOrderDetailActivity detail = MallOrderSteps.open(MallOrderSteps.appPage(PAGE), "h5ViewOrder", orderNo);
        MallOrderSteps.shows(detail, "待支付");
        // Clears recorded intents so the next one read is the cashier started by the pay button.
        MeSteps.clearStarted();
        MallOrderSteps.press(detail.findViewById(R.id.btnPayNow));
        Intent cashier = MeSteps.next();
        assertEquals(WebViewActivity.class.getName(), cashier.getComponent().getClassName());
        // The cashier URL carries the amount 499.00, the order number and a bearer token.
        assertTrue(cashier.getStringExtra(WebViewActivity.TAG_DATA).contains("/appCashier?payNum=499.00&orderNo=" + orderNo + "&type=bearer&token="));
        // The order detail finishes as it hands over to the cashier, so it is opened again below.
        assertTrue(detail.isFinishing());
        assertEquals("00", order.get("status").getAsString());

        // the test pays it (no payment succeeds here)
        service.addProperty("serviceStatus", "02");
        order.addProperty("status", "02");
        order.addProperty("refundButtonFlag", "0");
        detail = MallOrderSteps.open(MallOrderSteps.appPage(PAGE), "h5ViewOrder", orderNo);
        MallOrderSteps.shows(detail, "待生效");
        MallOrderSteps.press(detail.findViewById(R.id.btnRefund));
        // The second reason row is picked, and its text is what the backend stores as
        // _refundReason.
        MeSteps.click(MallOrderSteps.inDialog(R.id.tvReason2));
        MeSteps.click(MallOrderSteps.inDialog(com.quick.qymotor.R.id.btnConfirm));
        // A granted refund moves the service to "13".
        MallOrderSteps.until(service, "serviceStatus", "13");
        assertEquals("车辆出售", service.get("_refundReason").getAsString());
        MeSteps.until(() -> "申请退款成功".equals(ShadowToast.getTextOfLatestToast()));

        // asked again once the service is no longer refundable: the backend refuses, the screen says so
        MallOrderSteps.press(detail.findViewById(R.id.btnRefund));
        MeSteps.click(MallOrderSteps.inDialog(R.id.tvReason1));
        MeSteps.click(MallOrderSteps.inDialog(com.quick.qymotor.R.id.btnConfirm));
        MeSteps.until(() -> "退款失败，请联系小E客服处理".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13", service.get("serviceStatus").getAsString());
    }

    @Test
    public void basicServiceWaitingForACarIsBoundToTheChosenCar() {
        String phone = "13912000511";
        MeSteps.signIn(phone);
        JsonObject service = MallOrderSteps.service(phone, "10", "base");
        // Routes straight to the service detail with the same KEY_ID and KEY_TYPE extras that the
        // service list sends.
        MineServiceDetailActivity detail = CarSteps.route(ARouter.getInstance().build("/route/benefit/service_detail")
                .withString("KEY_ID", service.get("serviceId").getAsString()).withString("KEY_TYPE", "base"), MineServiceDetailActivity.class);

        // no car yet: the screen offers to add one
        MallOrderSteps.press(MallOrderSteps.shows(detail, "立即绑定"));
        // Clears recorded intents so the add-car tap below is the next one read.
        MeSteps.clearStarted();
        MallOrderSteps.tapInDialog("添加车辆");
        assertEquals("com.quick.ui.car.AddCarActivity", MeSteps.next().getComponent().getClassName());

        CarSteps.bindCar("H12A0000000000511");
        // The car is bound and the device's car list refreshed before the picker opens, so the
        // picker has a row to show.
        DeviceCars.cacheCars();
        MallOrderSteps.press(detail.findViewById(R.id.btnBind));
        MallOrderSteps.press(MallOrderSteps.inDialog(R.id.btnSure));
        // Confirming with no car picked shows a toast and keeps the dialog.
        assertEquals("请选择车辆", ShadowToast.getTextOfLatestToast());
        RecyclerView cars = MallOrderSteps.inDialog(R.id.selectList);
        // The picker's rows fill in after opening, so row 0 is waited for before it is tapped.
        MeSteps.until(() -> AlertSteps.row(cars, 0) != null);
        MeSteps.click(AlertSteps.row(cars, 0));
        MallOrderSteps.press(MallOrderSteps.inDialog(R.id.btnSure));
        // Binding moves the "10" service to "03" and stores the car's VIN, which the screen then
        // shows with the service's end date.
        MallOrderSteps.until(service, "serviceStatus", "03");
        assertEquals("H12A0000000000511", service.get("vin").getAsString());
        MeSteps.until(() -> "H12A0000000000511".contentEquals(((TextView) detail.findViewById(R.id.carCode)).getText()));
        assertEquals("服务有效期限截至2030-01-01", ((TextView) detail.findViewById(R.id.tips)).getText().toString());
    }

    @Test
    public void parkServiceNotYetInForceIsRefundedAfterConfirmation() throws Exception {
        String phone = "13912000512";
        MeSteps.signIn(phone);
        JsonObject service = MallOrderSteps.service(phone, "02", "park");
        MineServiceDetailActivity detail = MallOrderSteps.open(MallOrderSteps.appPage(PAGE), "h5ParkingOrder", service.get("serviceId").getAsString());
        MallOrderSteps.press(MallOrderSteps.shows(detail, "申请退款"));
        // The refund here needs only a confirmation and no reason.
        MallOrderSteps.tapInDialog("确定");
        MallOrderSteps.until(service, "serviceStatus", "13");
        MeSteps.until(() -> "退款成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void claimInApplicationIsWithdrawnFromItsRecord() {
        String phone = "13912000513";
        MeSteps.signIn(phone);
        JsonObject service = MallOrderSteps.service(phone, "03", "park");
        DataRepository repository = DataRepository.Singleton.INSTANCE.getDataRepository();
        // The claim is filed through the repository rather than the UI: a "CLAIMS" request for the
        // service with the date 2024-05-01. await blocks for each response, and the claimNo it
        // returns fetches the record whose first entry is handed to the screen.
        String claimNo = TestBackend.await(repository.helpUserService(new UserServiceReq("CLAIMS", service.get("serviceId").getAsString(), null, "2024-05-01", ""))).getData().getClaimNo();
        ClaimRecordResp claim = TestBackend.await(repository.userClaimDetail(claimNo)).getData().entries.get(0);

        // opened as the service screens open it after a claim
        ClaimRecordDetailActivity record = CarSteps.route(ARouter.getInstance().build("/route/benefit/claim_record_detail").withParcelable("KEY_INFO", claim), ClaimRecordDetailActivity.class);
        assertEquals("被盗日期：2024-05-01", ((TextView) record.findViewById(R.id.tips)).getText().toString());
        MallOrderSteps.press(record.findViewById(R.id.btnNext));
        MallOrderSteps.tapInDialog("确认");
        JsonObject row = MallOrderSteps.row("claims", "claimNo", claimNo);
        // Withdrawing sets the claim row's status to "03" and closes the screen, while the service
        // keeps its own "03".
        MallOrderSteps.until(row, "claimStatus", "03");
        MeSteps.until(record::isFinishing);
        assertEquals("撤回赔偿成功", ShadowToast.getTextOfLatestToast());
        assertEquals("03", service.get("serviceStatus").getAsString());
    }
}
