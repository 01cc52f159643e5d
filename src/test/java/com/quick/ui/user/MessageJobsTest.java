/*
 * Drives the vehicle-alert message screen against the test backend. Alerts are raised on the
 * backend's alerts table, the screen is opened by its route, and after each tap the test waits
 * until both the list and the backend rows show the change. The helpers read list rows, pick
 * entries from the screen's popup and bottom menu, and filter the backend table by VIN, which is
 * re-read after every action. The first test is one sequence in which each step depends on the one
 * before (filter, map, report, delete, clear), so its steps must stay in this order.
 */
package com.quick.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.entity.Vehicle;
import com.quick.test.AlertSteps;
import com.quick.test.CarSteps;
import com.quick.test.DeviceCars;
import com.quick.test.TestAccounts;
import com.quick.test.TestBackend;
import com.quick.ui.car.AiLaboratoryActivity;
import com.quick.ui.home.MessageMapActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 21: vehicle alerts raised by the device, filtered by type, read, reported wrong, deleted, cleared; the trigger place on a map. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    /**
     * Position given to the device car at login; the map step expects the alert's car position to
     * equal these within 1e-6 degrees.
     */
    private static final double CAR_LAT = 30.65696, CAR_LON = 104.0807;

    @Before
    public void setUp() {
        // The returned server is discarded; only the call matters, and it runs before any screen
        // is routed.
        TestBackend.server();
    }

    private static MessageMainActivity openMessages() {
        // Opens the screen by route string rather than by an explicit intent, and returns the
        // started activity.
        return CarSteps.route("/route/user/message", MessageMainActivity.class);
    }

    private static RecyclerView list(MessageMainActivity screen) {
        return screen.findViewById(R.id.list);
    }

    private static String rowText(MessageMainActivity screen, int position, int id) {
        // Reads the text of the view with this id inside the row at this adapter position; a
        // ClassCastException follows if that view is not a TextView.
        return ((TextView) AlertSteps.row(list(screen), position).findViewById(id)).getText().toString();
    }

    /** Opens a popup from its anchor and taps its option at this position. */
    private static void popupOption(View anchor, int position) {
        CarSteps.tap(anchor);
        // Reads the newest popup Robolectric recorded, so it must come right after the tap that
        // shows it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The options sit in their own list inside the popup; the position indexes that list.
        View option = AlertSteps.row(popup.getContentView().findViewById(R.id.optionList), position);
        CarSteps.tap(option.findViewById(R.id.itemPopup));
    }

    /** Taps the row's "more" button and picks this entry of the bottom menu (0 call, 1 wrong, 2 delete). */
    private static void moreAction(MessageMainActivity screen, int position, int action) {
        CarSteps.tap(AlertSteps.row(list(screen), position).findViewById(R.id.btnMore));
        Dialog menu = ShadowDialog.getLatestDialog();
        LinearLayout items = menu.findViewById(R.id.kongzue_menu_items);
        // Checks that entry 1 is the report-wrong entry before tapping, so a reordered menu fails
        // here instead of running the wrong action.
        assertEquals("消息有误", ((TextView) items.getChildAt(1)).getText().toString());
        CarSteps.tap(items.getChildAt(action));
    }

    private static List<JsonObject> alerts(String vin) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : TestBackend.server().table("alerts"))
            if (vin.equals(a.getAsJsonObject("vehicle").get("vin").getAsString())) l.add(a);
        return l;
    }

    private static boolean deleted(JsonObject alert) {
        // A missing _deleted flag counts as not deleted.
        return alert.has("_deleted") && alert.get("_deleted").getAsBoolean();
    }

    @Test
    public void alertsAreFilteredReadReportedDeletedAndCleared() {
        String vin = "LT8MSG00000000001";
        Vehicle car = DeviceCars.loginWithCar("13980000001", vin, CAR_LAT, CAR_LON, 0);
        // Both alert types are switched on for the car before any alert is raised.
        AlertSteps.switchOn(car, "SHAKE", "FENCE");
        // Raised in the order fence, shake, shake; the list shows the newest first, so row 0 is
        // the newer shake and row 2 the fence.
        TestBackend.server().raiseAlert(vin, "FENCE");
        String olderShake = TestBackend.server().raiseAlert(vin, "SHAKE").get("id").getAsString();
        String newerShake = TestBackend.server().raiseAlert(vin, "SHAKE").get("id").getAsString();

        MessageMainActivity screen = openMessages();
        // The list loads asynchronously; idleUntil runs the loop until three rows are shown.
        TestBackend.idleUntil(() -> AlertSteps.count(list(screen)) == 3);
        assertEquals(3, AlertSteps.count(list(screen)));
        assertEquals("震动提醒", rowText(screen, 0, R.id.itemTitle));
        assertEquals("安全区域", rowText(screen, 2, R.id.itemTitle));
        // The car column shows the plate of the logged-in car.
        assertEquals("川A00001", rowText(screen, 0, R.id.carName));
        // shown alerts are marked read on the backend
        TestBackend.idleUntil(() -> alerts(vin).stream().allMatch(a -> a.get("is_read").getAsBoolean()));
        for (JsonObject a : alerts(vin)) assertTrue(a.get("is_read").getAsBoolean());

        // filter: shake alerts only
        popupOption(screen.findViewById(R.id.bgMsgType), 1);
        // Option 1 of the type popup is the shake filter; the label changes at once, but the list
        // only after its reload, hence the wait for two rows.
        assertEquals("震动提醒", ((TextView) screen.findViewById(R.id.tvMsgType)).getText().toString());
        TestBackend.idleUntil(() -> AlertSteps.count(list(screen)) == 2);
        assertEquals(2, AlertSteps.count(list(screen)));
        assertEquals("震动提醒", rowText(screen, 1, R.id.itemTitle));

        // the trigger place on a map
        CarSteps.tap(AlertSteps.row(list(screen), 0).findViewById(R.id.btnToMap));
        MessageMapActivity map = CarSteps.started(MessageMapActivity.class);
        assertEquals("震动提醒", ((TextView) map.findViewById(R.id.titleStr)).getText().toString());
        // The map activity started by the tap must carry the car position given at login.
        assertEquals(CAR_LAT, map.carLatLng.latitude, 1e-6);
        assertEquals(CAR_LON, map.carLatLng.longitude, 1e-6);

        // the newest one is reported wrong
        moreAction(screen, 0, 1);
        TestBackend.idleUntil(() -> "反馈成功，工作人员会尽快处理".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("反馈成功，工作人员会尽快处理", ShadowToast.getTextOfLatestToast());
        // Row 0 is still the newer shake, because the filter keeps newest first; the backend
        // stores the report as result WRONG.
        assertEquals("WRONG", alert(vin, newerShake).get("result").getAsString());

        // the older one is deleted and leaves the filtered list
        moreAction(screen, 1, 2);
        // After the report the older shake is row 1; menu entry 2 deletes it, the backend flags it
        // _deleted, and the filtered list drops to one row.
        TestBackend.idleUntil(() -> AlertSteps.count(list(screen)) == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(deleted(alert(vin, olderShake)));
        assertEquals(1, AlertSteps.count(list(screen)));

        // all cleared from the menu
        popupOption(screen.findViewById(R.id.ivToolbarRight), 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Option 0 of the toolbar popup only asks for confirmation; nothing is cleared until the
        // dialog is accepted.
        assertEquals("是否清空车辆提醒？", ((TextView) confirm.findViewById(R.id.kongzue_message)).getText().toString());
        CarSteps.tap(confirm.findViewById(R.id.kongzue_ok));
        TestBackend.idleUntil(() -> "清空成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AlertSteps.count(list(screen)));
        // Clearing also resets the type label to all alerts.
        assertEquals("全部提醒", ((TextView) screen.findViewById(R.id.tvMsgType)).getText().toString());
        // Every row of this car ends up deleted, including the fence alert that the filter was
        // hiding.
        for (JsonObject a : alerts(vin)) assertTrue(deleted(a));
    }

    private static JsonObject alert(String vin, String id) {
        // Returns null when no id matches; callers use the result without a check, so a missing id
        // fails with a NullPointerException.
        for (JsonObject a : alerts(vin)) if (id.equals(a.get("id").getAsString())) return a;
        return null;
    }

    @Test
    public void clearingAnEmptyListSaysThereAreNoMessages() {
        String vin = "LT8MSG00000000002";
        DeviceCars.loginWithCar("13980000002", vin, CAR_LAT, CAR_LON, 0);
        MessageMainActivity screen = openMessages();
        // Waits for the list's first load before asserting that it stays empty.
        TestBackend.idleUntil(() -> AlertSteps.row(list(screen), 0) != null);
        assertEquals(0, AlertSteps.count(list(screen)));

        popupOption(screen.findViewById(R.id.ivToolbarRight), 0);
        CarSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.kongzue_ok));
        assertEquals("暂无消息", ShadowToast.getTextOfLatestToast());
        // With nothing to clear, accepting the confirm shows the no-messages toast and the dialog
        // closes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void missedAlertReportOpensOnlyForACarWithADevice() {
        // no car
        TestAccounts.login("13980000003");
        // cacheCars is called again after each change to the account's cars, before the menu
        // option is tried.
        DeviceCars.cacheCars();
        MessageMainActivity screen = openMessages();
        popupOption(screen.findViewById(R.id.ivToolbarRight), 1);
        assertEquals("请先绑定车辆", ShadowToast.getTextOfLatestToast());
        // A null next intent means the refusal started no screen.
        assertNull(CarSteps.nextStarted());

        // a car without a device
        CarSteps.bindCar("LT8MSG00000000003");
        DeviceCars.cacheCars();
        popupOption(screen.findViewById(R.id.ivToolbarRight), 1);
        assertEquals("请先绑定硬件设备", ShadowToast.getTextOfLatestToast());
        assertNull(CarSteps.nextStarted());

        // a car with a device
        DeviceCars.loginWithCar("13980000004", "LT8MSG00000000004", CAR_LAT, CAR_LON, 0);
        // A new login with a device car; the screen is opened again for that account.
        screen = openMessages();
        popupOption(screen.findViewById(R.id.ivToolbarRight), 1);
        Intent next = CarSteps.nextStarted();
        assertNotNull(next);
        assertEquals(AiLaboratoryActivity.class.getName(), next.getComponent().getClassName());
    }
}
