/*
 * Drives the coupon list under Robolectric. Each test seeds a user, a car, a service and coupons
 * through ServiceSteps, opens the list through the web page's JavaScript bridge, then checks the
 * rows, the dialogs and the seeded JSON records that change when a coupon is used. The path to the
 * screen runs open() → web page → bridge call "h5ClipCoupons". After that, list() waits for a
 * tab's fragment view before reading its RecyclerView, and tab() selects a tab and lets the UI
 * settle before rows are read.
 */
package com.quick.ui.benefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.entity.Vehicle;
import com.quick.test.MeSteps;
import com.quick.test.ServiceSteps;
import com.quick.ui.web.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 53: the coupon page's h5ClipCoupons opens the coupons (unused, used, expired); an extension coupon is used on a car. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {
    /**
     * Milliseconds in one day. It sets coupon expiry 90 days ahead or one day back, and gives the
     * expected end: a 30-day coupon adds 30 * 86,400,000 = 2,592,000,000 ms.
     */
    private static final long DAY = 86400_000L;

    @After
    public void tearDown() {
        // Runs after each test, so pages and dialogs left by one test are not the latest dialog or
        // started activity seen by the next.
        MeSteps.closeAll();
    }

    @Test
    public void anExtensionCouponLengthensTheCarsServiceAndMovesToUsed() throws Exception {
        String phone = "13912500531";
        Vehicle car = ServiceSteps.owner(phone, "H12B0000000000531", false);
        // A "03" service is the one the car dialog offers. The second test seeds "00" instead and
        // gets the refusal message. Its endTimestamp is read now, so the extension can be checked
        // against it afterwards.
        JsonObject service = ServiceSteps.service(phone, "PARK", "03", car);
        long end = service.get("endTimestamp").getAsLong();
        long now = System.currentTimeMillis();
        // Of the three coupons, only this one ("02", status "01", expiring in 90 days) is usable,
        // so tab 0 holds one row. The "00" coupon belongs to the used tab, and the one that lapsed
        // yesterday belongs to the expired tab.
        JsonObject coupon = ServiceSteps.coupon(phone, "02", "01", 30, now + 90 * DAY);
        ServiceSteps.coupon(phone, "01", "00", 10, now + 90 * DAY);
        ServiceSteps.coupon(phone, "01", "01", 10, now - DAY);

        CouponListActivity page = open();
        // The same helper is called with 3 and index 0..2 on a three-row list elsewhere, so the
        // middle argument tracks the row count the list should hold and the last one picks the
        // row.
        View row = ServiceSteps.row(list(page, 0), 1, 0);
        assertEquals("摩小凯延长券", ((TextView) row.findViewById(R.id.itemCouponName)).getText().toString());
        assertEquals("30.0 天", ((TextView) row.findViewById(R.id.itemAmount)).getText().toString());
        MeSteps.click(row.findViewById(R.id.btnUse));

        // the cars with a service in force; one is picked and confirmed
        MeSteps.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.selectList) != null);
        // The dialog is taken only after the wait above found selectList in it, so it is the car
        // picker and not some earlier dialog.
        Dialog cars = ShadowDialog.getLatestDialog();
        ServiceSteps.row(cars.findViewById(R.id.selectList), 1, 0).performClick();
        MeSteps.click(cars.findViewById(R.id.btnSure));
        // The wait is on the seeded coupon record itself: its status goes from "01" to "00" once
        // the use is recorded. "00" is also the status of the coupon seeded as already used.
        MeSteps.until(() -> "00".equals(coupon.get("couponStatus").getAsString()));
        // Gives the toast posted after the response time to appear before its text is read.
        MeSteps.settle(200);
        assertEquals("延长券使用成功", ShadowToast.getTextOfLatestToast());
        assertEquals(end + 30 * DAY, service.get("endTimestamp").getAsLong());

        // used: the one used before and this one; expired: the lapsed one, which can't be used
        tab(page, 1);
        // Two rows are expected here: the coupon seeded as used plus the one just used.
        View used = ServiceSteps.row(list(page, 1), 2, 0);
        assertEquals("已使用", ((TextView) used.findViewById(R.id.btnUse)).getText().toString());
        tab(page, 2);
        View expired = ServiceSteps.row(list(page, 2), 1, 0);
        assertEquals("已过期", ((TextView) expired.findViewById(R.id.btnUse)).getText().toString());
        // The expired row's button both reads as expired and is disabled, so it cannot start the
        // car dialog.
        assertFalse(expired.findViewById(R.id.btnUse).isEnabled());
    }

    @Test
    public void withoutAServiceInForceTheCouponCannotBeUsed() throws Exception {
        String phone = "13912500532";
        Vehicle car = ServiceSteps.owner(phone, "H12B0000000000532", false);
        ServiceSteps.service(phone, "PARK", "00", car);
        JsonObject coupon = ServiceSteps.coupon(phone, "02", "01", 30, System.currentTimeMillis() + 90 * DAY);

        CouponListActivity page = open();
        MeSteps.click(ServiceSteps.row(list(page, 0), 1, 0).findViewById(R.id.btnUse));
        MeSteps.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.kongzue_message) != null);
        assertEquals("您当前无生效中的摩小凯订单，无法使用延长券。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.kongzue_message)).getText().toString());
        assertEquals("01", coupon.get("couponStatus").getAsString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The coupon list is reached only through the bridge call that the coupon web page makes, not
     * by starting it directly.
     */
    private static CouponListActivity open() throws Exception {
        Activity web = ServiceSteps.web(WebViewActivity.class, "h5.app.example/coupons");
        return ServiceSteps.bridge(web, "AndroidJs", "h5ClipCoupons");
    }

    private static RecyclerView list(CouponListActivity page, int tab) {
        ViewPager pager = page.findViewById(R.id.viewpager);
        // A tab fragment's view is null until the pager has created it, so reading R.id.list
        // before this wait would throw.
        MeSteps.until(() -> ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView() != null);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.list);
    }

    private static void tab(CouponListActivity page, int index) {
        ((TabLayout) page.findViewById(R.id.tabLayout)).getTabAt(index).select();
        // Lets the pager switch pages before the new tab's list is looked up.
        MeSteps.settle(200);
    }
}
