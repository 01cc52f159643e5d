/*
 * Exercises the My Services list opened from the profile centre menu. Services seeded with
 * statuses "00", "10" and "07" offer pay, bind and supplement buttons. A "03" service with
 * agreementFlag 0 must get through the agreement page before its detail opens. The helpers chain
 * the screens: open() starts the list from the menu's intent, agreement() taps a card and starts
 * the page requested for a result, answer() returns that page's result to the list, and waitNext()
 * polls for the next started intent.
 */
package com.quick.ui.benefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.entity.Vehicle;
import com.quick.repository.UserCache;
import com.quick.test.MeSteps;
import com.quick.test.ServiceSteps;
import com.quick.test.TestBackend;
import com.quick.ui.web.WebViewActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 55: my services from the profile centre: pay at the H5 cashier (stays unpaid), bind a car, supplement, the agreement. */
@RunWith(RobolectricTestRunner.class)
public class MineServiceJobsTest {

    @After
    public void tearDown() {
        MeSteps.closeAll();
    }

    @Test
    public void servicesArePaidAtTheCashierBoundToACarAndSupplemented() throws Exception {
        String phone = "13912500551";
        Vehicle car = ServiceSteps.owner(phone, "H12B0000000000551", false);
        // The three services are created in this order, and rows 0, 1 and 2 of the list are read
        // in the same order below.
        JsonObject unpaid = ServiceSteps.service(phone, "PARK", "00", null);
        JsonObject toBind = ServiceSteps.service(phone, "base", "10", null);
        JsonObject missing = ServiceSteps.service(phone, "PARK", "07", null);
        MineServiceActivity page = open();
        RecyclerView rows = page.findViewById(R.id.list);

        // unpaid: the H5 cashier opens with the order and the user's token; the service stays unpaid
        TextView pay = ServiceSteps.row(rows, 3, 0).findViewById(R.id.btnNext);
        assertEquals("立即支付", pay.getText().toString());
        MeSteps.click(pay);
        Intent cashier = MeSteps.next();
        assertEquals(WebViewActivity.class.getName(), cashier.getComponent().getClassName());
        String url = cashier.getStringExtra(WebViewActivity.TAG_DATA);
        // The URL is passed as the failure message so a mismatch prints it. The amount for this
        // PARK service is 99.00.
        assertTrue(url, url.contains("/appCashier?payNum=99.00&orderNo=" + unpaid.get("orderNo").getAsString()));
        assertTrue(url.endsWith("&token=" + UserCache.INSTANCE.getAccess_token()));
        // Opening the cashier pays nothing, so the seeded status is still "00".
        assertEquals("00", unpaid.get("serviceStatus").getAsString());

        // the basic service is bound to the picked car and its detail opens
        TextView bind = ServiceSteps.row(rows, 3, 1).findViewById(R.id.btnNext);
        assertEquals("立即绑定", bind.getText().toString());
        MeSteps.click(bind);
        Dialog cars = ShadowDialog.getLatestDialog();
        // Confirming before a car is picked only shows a toast and keeps the dialog open for the
        // pick below.
        MeSteps.click(cars.findViewById(R.id.btnSure));
        assertEquals("请选择车辆", ShadowToast.getTextOfLatestToast());
        ServiceSteps.row(cars.findViewById(R.id.selectList), 1, 0).performClick();
        // Lets the row selection take effect before the second confirm.
        MeSteps.settle(600);
        MeSteps.click(cars.findViewById(R.id.btnSure));
        // Binding moves the status from "10" to "03" and writes the picked car's id as vehicleId.
        MeSteps.until(() -> "03".equals(toBind.get("serviceStatus").getAsString()));
        assertEquals(car.getId(), toBind.get("vehicleId").getAsString());
        // The detail starts only after the bind response, so it is polled for rather than read at
        // once.
        Intent detail = waitNext();
        assertEquals(MineServiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("base", detail.getStringExtra("KEY_TYPE"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // missing information: the supplement form opens for this service
        TextView supplement = ServiceSteps.row(rows, 3, 2).findViewById(R.id.btnNext);
        assertEquals("补充资料", supplement.getText().toString());
        MeSteps.click(supplement);
        Intent form = MeSteps.next();
        assertEquals(SupplementInfoActivity.class.getName(), form.getComponent().getClassName());
        // The supplement form is keyed by the service's serviceId in KEY_ID.
        assertEquals(missing.get("serviceId").getAsString(), form.getStringExtra("KEY_ID"));
    }

    @Test
    public void theAgreementIsSignedOnlyAfterTheCountdownAndAcceptance() throws Exception {
        String phone = "13912500552";
        Vehicle car = ServiceSteps.owner(phone, "H12B0000000000552", false);
        JsonObject service = ServiceSteps.service(phone, "PARK", "03", car);
        // With agreementFlag 0, tapping the card starts the agreement page for a result instead of
        // the detail.
        service.addProperty("agreementFlag", 0);
        MineServiceActivity page = open();
        View card = ServiceSteps.row(page.findViewById(R.id.list), 1, 0).findViewById(R.id.card);

        // refused: nothing is signed and the detail stays closed
        MxkAgreementActivity agreement = agreement(page, card);
        MeSteps.click(agreement.findViewById(R.id.btnReject));
        // Refusing finishes the page with nothing stored. The flag stays 0, and since clearStarted
        // ran in agreement(), no intent at all has started since.
        answer(page, agreement);
        assertEquals(0, service.get("agreementFlag").getAsInt());
        assertNull(MeSteps.next());

        // accepted once the countdown has run out
        MeSteps.settle(600);
        agreement = agreement(page, card);
        TextView agree = agreement.findViewById(R.id.btnAgree);
        // While the countdown runs, the label carries a bracketed count. A tap then leaves the
        // page open, as the next assert shows.
        MeSteps.until(() -> agree.getText().toString().startsWith("同意并继续（"));
        MeSteps.click(agree);
        assertFalse(agreement.isFinishing());
        // Only once the label is exactly the plain text does a tap accept, finish the page, and
        // set agreementFlag to 1.
        MeSteps.until(() -> "同意并继续".contentEquals(agree.getText()));
        MeSteps.click(agree);
        answer(page, agreement);
        MeSteps.until(() -> service.get("agreementFlag").getAsInt() == 1);
        Intent detail = waitNext();
        assertEquals(MineServiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(service.get("serviceId").getAsString(), detail.getStringExtra("KEY_ID"));

        // a theft claim: the date picked in the dialog's year, month and day columns is the one sent
        MeSteps.click(ServiceSteps.row(page.findViewById(R.id.list), 1, 0).findViewById(R.id.btnNext));
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView year = picker.findViewById(R.id.year), month = picker.findViewById(R.id.month), day = picker.findViewById(R.id.day);
        assertTrue(year.isShown() && month.isShown() && day.isShown());
        // The wheels are set to 2024, 3 and 15, and the newest claims row must read "2024-03-15".
        // The service moves to "11" once the claim is stored.
        year.setValue(2024);
        month.setValue(3);
        day.setValue(15);
        TextView sure = picker.findViewById(R.id.btnSure);
        assertEquals("确定", sure.getText().toString());
        MeSteps.click(sure);
        MeSteps.until(() -> "11".equals(service.get("serviceStatus").getAsString()));
        List<JsonObject> claims = TestBackend.server().table("claims");
        // The last row of the claims table is the one this claim added.
        assertEquals("2024-03-15", claims.get(claims.size() - 1).get("stealTime").getAsString());
    }

    private static MineServiceActivity open() throws Exception {
        ServiceSteps.menu(ServiceSteps.profileCentre(), "我的服务");
        // The menu tap only records an intent, so the test starts the list from it.
        return MeSteps.start(MeSteps.next());
    }

    /** Taps the service card; the agreement page opens and its H5 content finishes loading. */
    private static MxkAgreementActivity agreement(MineServiceActivity page, View card) {
        MeSteps.click(card);
        // The card starts the agreement with MxkAgreementActivity.REQUEST_CODE. The test starts
        // that page itself from the recorded intent.
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MxkAgreementActivity.REQUEST_CODE, asked.requestCode);
        MxkAgreementActivity agreement = MeSteps.start(asked.intent);
        WebView web = agreement.findViewById(R.id.web);
        // Calls the WebView client's page-finished callback directly, so the page acts as though
        // its content has loaded.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://h5.vendor.example/mxkAgreementContent");
        // Clears recorded intents so later next() calls see only what starts after the agreement
        // page.
        MeSteps.clearStarted();
        return agreement;
    }

    /** The agreement page closes and its answer comes back to the list. */
    private static void answer(MineServiceActivity page, Activity agreement) {
        assertTrue(agreement.isFinishing());
        // Feeds the agreement's result code and data into the list as an activity result for the
        // intent that started it.
        shadowOf(page).receiveResult(agreement.getIntent(), shadowOf(agreement).getResultCode(), shadowOf(agreement).getResultIntent());
        MeSteps.comeBack(page);
    }

    private static Intent waitNext() {
        // A one-element array lets the lambda keep the intent it polled, since a local variable
        // cannot be assigned inside it.
        Intent[] next = new Intent[1];
        MeSteps.until(() -> (next[0] = MeSteps.next()) != null);
        return next[0];
    }
}
