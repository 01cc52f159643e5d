/*
 * Runs MessageDetailActivity under Robolectric against a StubServer. A car logs in at one
 * position, the shake alert is switched on, and two shake alerts are raised with a device report
 * between them, so the second alert sits at a different place from the first. The activity is
 * built from an intent carrying the first alert's id. Once the title fills, the test checks the
 * title, the formatted trigger time and the map camera target. It then hands the same controller a
 * new intent with the second alert's id and waits for the camera to move.
 */
package com.quick.ui.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.entity.Vehicle;
import com.quick.stub.server.StubServer;
import com.quick.test.AlertSteps;
import com.quick.test.DeviceCars;
import com.quick.test.MeSteps;
import com.quick.test.TestBackend;
import com.quick.utils.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 74: the alert detail, started by its intent (KEY_ID), shows the backend's alert and its place; a new intent shows another. */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailTest {

    @Test
    public void showsTheAlertAndMovesToTheNextOneItIsGiven() {
        String vin = "H15B0000000000741";
        StubServer server = TestBackend.server();
        Vehicle car = DeviceCars.loginWithCar("13915500741", vin, 30.65696, 104.0807, 0);
        AlertSteps.switchOn(car, "SHAKE");
        JsonObject first = server.raiseAlert(vin, "SHAKE");
        // This report moves the car between the two alerts, so the second alert carries 30.7001,
        // 104.1002 while the first keeps the login position; the camera checks after the new
        // intent rely on that difference.
        server.deviceReport(vin, 30.7001, 104.1002, 0, System.currentTimeMillis());
        JsonObject second = server.raiseAlert(vin, "SHAKE");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class)
                .putExtra("KEY_ID", first.get("id").getAsString());
        ActivityController<MessageDetailActivity> c = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup();
        MessageDetailActivity page = c.get();
        TextView title = page.findViewById(R.id.titleStr), date = page.findViewById(R.id.date);
        // The title is filled only after the backend answers, so the test polls for non-empty text
        // before asserting anything.
        MeSteps.until(() -> title.getText().length() > 0);
        assertEquals("震动提醒", title.getText().toString());
        assertEquals(DateUtil.formatDate(first.get("trigger_at").getAsLong()).toString(), date.getText().toString());
        // The first alert has no later report behind it, so the camera centres on the position the
        // car was logged in with.
        assertEquals(new LatLng(30.65696, 104.0807), page.aMap.getCameraPosition().target);

        // new Intent(intent) copies the first intent's extras and then KEY_ID is overwritten;
        // newIntent delivers it to the running activity instead of building a second one, so the
        // same views and map are checked.
        c.newIntent(new Intent(intent).putExtra("KEY_ID", second.get("id").getAsString()));
        // Polls on the camera latitude, because the date and map update only after the second
        // alert has been loaded.
        MeSteps.until(() -> page.aMap.getCameraPosition().target.latitude == 30.7001);
        assertEquals(new LatLng(30.7001, 104.1002), page.aMap.getCameraPosition().target);
        assertEquals(DateUtil.formatDate(second.get("trigger_at").getAsLong()).toString(), date.getText().toString());
        // Runs the rest of the lifecycle so the activity is torn down before the next test.
        c.pause().stop().destroy();
    }
}
