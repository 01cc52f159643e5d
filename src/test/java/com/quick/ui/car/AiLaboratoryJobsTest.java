/*
 * Robolectric tests for the missed-alert report screen, AiLaboratoryActivity, against TestBackend.
 * openReport logs in with a car at fixed coordinates, caches the user info and routes to the
 * screen. The full test fills the four fields in order: a type dialog, a car list dialog, a date
 * picker dialog and an address search activity. It then expects exactly one new row in
 * "missedAlertReports" holding the mapped values. The second test checks that a missing type and
 * then an empty contact phone are refused on the screen and that nothing is written.
 */
package com.quick.ui.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.entity.Vehicle;
import com.quick.test.AlertSteps;
import com.quick.test.CarSteps;
import com.quick.test.DeviceCars;
import com.quick.test.TestBackend;
import com.quick.ui.common.AddressInputTipsActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 22: a report of an alert the device missed, with type, car, date and a searched address, stored on the backend. */
@RunWith(RobolectricTestRunner.class)
public class AiLaboratoryJobsTest {
    /**
     * Car position handed to DeviceCars.loginWithCar. The stored report coordinates come from the
     * searched place and differ from these.
     */
    private static final double CAR_LAT = 30.65696, CAR_LON = 104.0807;

    @Before
    public void setUp() {
        // Called only for its effect on the shared TestBackend; the returned server is discarded.
        TestBackend.server();
    }

    private static AiLaboratoryActivity openReport(String phone, String vin) {
        DeviceCars.loginWithCar(phone, vin, CAR_LAT, CAR_LON, 0);
        // User info is cached before routing, and the first test then expects the contact field to
        // already hold the login phone.
        CarSteps.cacheUserInfo();
        return CarSteps.route("/route/ai_laboratory", AiLaboratoryActivity.class);
    }

    private static String text(AiLaboratoryActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void pickCrashType(AiLaboratoryActivity screen) {
        CarSteps.tap(screen.findViewById(R.id.container1));
        // Option1 of the type dialog is expected to be the crash type, whose stored value is
        // "CRASH". The wait ends once the type label shows it.
        CarSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.option1));
        TestBackend.idleUntil(() -> "碰撞".equals(text(screen, R.id.tvAiType)));
    }

    private static List<JsonObject> reports() {
        // Read fresh on each call, so counts taken before and after saving compare the live
        // backend table.
        return TestBackend.server().table("missedAlertReports");
    }

    @Test
    public void reportWithTypeCarDateAndSearchedAddressIsStored() {
        String phone = "13980000021";
        AiLaboratoryActivity screen = openReport(phone, "LT8AIL00000000001");
        // The car returned here is compared with the car picker's label and with the stored
        // vehicleId.
        Vehicle car = DeviceCars.cacheCars();
        assertEquals(phone, text(screen, R.id.et_input));

        pickCrashType(screen);
        assertEquals("碰撞", text(screen, R.id.tvAiType));

        CarSteps.tap(screen.findViewById(R.id.container2));
        RecyclerView cars = ShadowDialog.getLatestDialog().findViewById(R.id.rvCarList);
        // The first row of the car list dialog is expected to be the cached car.
        CarSteps.tap(AlertSteps.row(cars, 0).findViewById(R.id.itemCar));
        TestBackend.idleUntil(() -> text(screen, R.id.tvAiCarName).equals(car.getSimpleCarName()));
        assertEquals(car.getSimpleCarName(), text(screen, R.id.tvAiCarName));

        // The report day is three days before today, so the test depends on no fixed date. The
        // same Calendar gives both the expected label and the expected stored date.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -3);
        CarSteps.tap(screen.findViewById(R.id.container3));
        Dialog dates = ShadowDialog.getLatestDialog();
        ((DatePicker) dates.findViewById(R.id.date_picker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        CarSteps.tap(dates.findViewById(R.id.btnSure));
        // Confirming closes the dialog at once. The label is then awaited in the 年月日 pattern built
        // from the same Calendar.
        assertFalse(dates.isShowing());
        String dayText = new SimpleDateFormat("yyyy年MM月dd日").format(day.getTime());
        TestBackend.idleUntil(() -> dayText.equals(text(screen, R.id.tvAiDate)));
        assertEquals(dayText, text(screen, R.id.tvAiDate));

        CarSteps.tap(screen.findViewById(R.id.container4));
        // Tapping the address field starts AddressInputTipsActivity, and CarSteps.started returns
        // it so the search can be driven.
        AddressInputTipsActivity search = CarSteps.started(AddressInputTipsActivity.class);
        ((EditText) search.findViewById(R.id.et_input)).setText("宽窄巷子");
        CarSteps.tap(search.findViewById(R.id.ivSearch));
        RecyclerView places = search.findViewById(R.id.rvAddress);
        // Places arrive after the search tap, so the test waits for at least one row before
        // reading its title.
        TestBackend.idleUntil(() -> AlertSteps.count(places) > 0);
        assertEquals("宽窄巷子", ((TextView) AlertSteps.row(places, 0).findViewById(R.id.tvTitle)).getText().toString());
        CarSteps.tap(AlertSteps.row(places, 0).findViewById(R.id.itemPopup));
        CarSteps.tap(search.findViewById(R.id.btnConfirm));
        assertTrue(search.isFinishing());
        // Waits on the street number part, then checks the full label: city, place name, street
        // address and a suffix.
        TestBackend.idleUntil(() -> text(screen, R.id.tvAiAddress).contains("长顺上街127号"));
        assertEquals("成都市宽窄巷子长顺上街127号附近", text(screen, R.id.tvAiAddress));

        // Counting before the save makes the check one new row, whatever rows other tests left.
        int before = reports().size();
        CarSteps.tap(screen.findViewById(R.id.btnSaveInfo));
        TestBackend.idleUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, reports().size());
        // The newest row is taken as the saved report. Type, car id, phone, address and
        // coordinates (within 1e-4) must match, and triggerDate, read as epoch millis, must fall
        // on the chosen day.
        JsonObject stored = reports().get(reports().size() - 1);
        assertEquals("CRASH", stored.get("type").getAsString());
        assertEquals(car.getId(), stored.get("vehicleId").getAsString());
        assertEquals(phone, stored.get("contactPhone").getAsString());
        assertEquals("成都市宽窄巷子长顺上街127号附近", stored.get("triggerAddr").getAsString());
        assertEquals(30.6637, stored.get("locationLat").getAsDouble(), 1e-4);
        assertEquals(104.0533, stored.get("locationLon").getAsDouble(), 1e-4);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()),
                new SimpleDateFormat("yyyy-MM-dd").format(new Date(stored.get("triggerDate").getAsLong())));
    }

    @Test
    public void reportWithAnEmptyFieldIsRefusedAndNotSent() {
        AiLaboratoryActivity screen = openReport("13980000022", "LT8AIL00000000002");
        int before = reports().size();

        // no type picked
        CarSteps.tap(screen.findViewById(R.id.btnSaveInfo));
        // The missing type is refused first, even though the phone field is already filled.
        assertEquals("请选择漏报类型", ShadowToast.getTextOfLatestToast());

        // type picked, contact phone emptied
        pickCrashType(screen);
        ((EditText) screen.findViewById(R.id.et_input)).setText("");
        // With a type picked, the emptied phone is the next field refused.
        CarSteps.tap(screen.findViewById(R.id.btnSaveInfo));
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());

        // A condition that never holds keeps idleUntil running to its limit of 500. Any request
        // sent by mistake would have time to reach the backend before the row count is compared.
        TestBackend.idleUntil(() -> false, 500);
        assertEquals(before, reports().size());
        assertFalse(screen.isFinishing());
    }
}
