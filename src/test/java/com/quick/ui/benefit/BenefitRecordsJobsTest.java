/*
 * Seeds the stub backend with one row each in the orders, claims, payRecords and coupons tables
 * for a freshly signed-in user, then opens each record screen and checks that its first row shows
 * that row's data. The routed screens are opened with MeSteps.open. The expired-coupon fragment
 * has no route, so UserV1Steps.host places it in FragmentActivity's content area. Each row is
 * added before its screen opens, since the screen asks the backend for its list as it starts.
 */
package com.quick.ui.benefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quick.R;
import com.quick.entity.ClaimRecordResp;
import com.quick.repository.UserCache;
import com.quick.stub.server.StubServer;
import com.quick.test.AlertSteps;
import com.quick.test.MeSteps;
import com.quick.test.TestBackend;
import com.quick.test.UserV1Steps;
import com.quick.ui.web.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 77: hardware orders, claim records, pay records (by their routes) and the expired-coupon list (hosted) show what the backend holds. */
@RunWith(RobolectricTestRunner.class)
public class BenefitRecordsJobsTest {

    @After
    public void tearDown() {
        // Runs after every test so screens opened here do not carry over into the next test.
        MeSteps.closeAll();
    }

    /** A row as the backend stores it for this user (what the H5 shop and the claim flow leave there). */
    private static void put(StubServer server, String table, String uid, String json) {
        // Gson's JsonParser reads leniently, so the single-quoted, unquoted-key strings below
        // parse; _userId ties the row to its owner, as the other steps' rows do.
        JsonObject row = new JsonParser().parse(json).getAsJsonObject();
        row.addProperty("_userId", uid);
        server.table(table).add(row);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View firstRow(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        // Rows appear only after the screen's backend request has answered, so this waits for at
        // least one before taking the first.
        MeSteps.until(() -> AlertSteps.count(list) > 0);
        return AlertSteps.row(list, 0);
    }

    @Test
    public void recordsShowTheBackendsRowsAndAnUnpaidOrderOpensTheCashier() {
        String phone = "13915500771";
        StubServer server = TestBackend.server();
        MeSteps.signIn(phone);
        // The id the backend holds for this phone, which every seeded row carries.
        String uid = server.user(phone).get("id").getAsString();
        put(server, "orders", uid, "{orderNo:'HW15B771', orderType:'03', status:'00', orderTime:'2024-05-01 10:00:00',"
                + " orderTimestamp:0, payAmount:'199', _kind:'hardware'}");
        put(server, "claims", uid, "{claimNo:'LP15B771', vin:'H15B0000000000771', nickname:'小蓝', claimStatus:'01',"
                + " licenseNumber:'川A15B77', applyTime:'2024-05-02 09:30:00', claimLog:[]}");
        put(server, "payRecords", uid, "{id:'pr15b771', payOrderNo:'PAY15B771', paySuccessTime:0, payAmount:'199',"
                + " chargeDetails:[{itemName:'智能车联网设备', itemAmount:'1', itemUnit:'台', itemPrice:'199'}]}");
        put(server, "coupons", uid, "{id:'cp15b771', couponName:'保养券', couponType:'00', couponStatus:'02', couponVal:5,"
                + " validityEndTime:1000}");

        Activity orders = MeSteps.open("/route/benefit/mine_order");
        View order = firstRow(orders, R.id.list);
        assertEquals("智能车联网设备", text(order, R.id.serviceName));
        assertEquals("立即支付", text(order, R.id.btnNext));
        MeSteps.click(order.findViewById(R.id.btnNext));
        Intent cashier = MeSteps.next();
        assertEquals(WebViewActivity.class.getName(), cashier.getComponent().getClassName());
        // The URL is built from the order: payAmount 199 and orderNo HW15B771 give
        // payNum=199&orderNo=HW15B771, followed by the current access token.
        assertTrue(cashier.getStringExtra(WebViewActivity.TAG_DATA).endsWith("/appCashier?payNum=199&orderNo=HW15B771&type=bearer&token="
                + UserCache.INSTANCE.getAccess_token()));
        // Opening the cashier leaves the stored order unpaid, still status 00.
        assertEquals("00", server.table("orders").get(server.table("orders").size() - 1).get("status").getAsString());

        Activity claims = MeSteps.open("/route/benefit/claim_record");
        View claim = firstRow(claims, R.id.list);
        // The nickname is followed by the licence number in brackets, then a line break and the
        // VIN.
        assertEquals("小蓝(川A15B77)\nH15B0000000000771", text(claim, R.id.tips));
        MeSteps.click(claim.findViewById(R.id.card));
        // Tapping a claim card passes the whole record as a parcelable under KEY_INFO.
        ClaimRecordResp info = MeSteps.next().getParcelableExtra("KEY_INFO");
        assertEquals("LP15B771", info.getClaimNo());

        Activity pays = MeSteps.open("/route/benefit/pay_record");
        View pay = firstRow(pays, R.id.list);
        assertEquals("支付单号：PAY15B771", text(pay, R.id.itemOrderNumber));
        assertEquals("￥199", text(pay, R.id.itemSumMoney));
        // The first charge line reads itemAmount and itemUnit joined, 1 and 台.
        assertEquals("1台", text(((android.view.ViewGroup) pay.findViewById(R.id.addLayout)).getChildAt(0), R.id.itemAmount));

        CouponListExpiredFragment expired = new CouponListExpiredFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("KEY_TYPE", "02");
        expired.setArguments(args);
        // The coupon has couponStatus 02 and validityEndTime 1000 ms, long past, so its button is
        // expected to read 已过期.
        Activity host = UserV1Steps.host(expired);
        View coupon = firstRow(host, R.id.couponList);
        assertEquals("保养券", text(coupon, R.id.itemCouponName));
        assertEquals("已过期", text(coupon, R.id.btnUse));
        MeSteps.click(coupon.findViewById(R.id.itemArrow));
        // Tapping the arrow reveals the coupon's second background.
        assertEquals(View.VISIBLE, coupon.findViewById(R.id.bgCoupon2).getVisibility());
    }
}
