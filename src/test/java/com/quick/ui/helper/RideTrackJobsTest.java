/*
 * Robolectric tests that seed a rider and a recorded ride on the test backend, then drive the ride
 * track list, a ride's preview, its 3D replay and share, the v2 track screen and the capture
 * screen, checking shown text and started intents. TrackSteps seeds the data and reads what
 * reached the web map. MeSteps opens screens by route, waits on conditions and hands out started
 * intents in order. A test calls MeSteps.clearStarted before the tap it cares about, so the
 * following MeSteps.next returns the intent from that tap and not from an earlier start.
 */
package com.quick.ui.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.entity.CarTrackBeanV2;
import com.quick.screen.recorder.CapoutActivity;
import com.quick.test.MeSteps;
import com.quick.test.TestBackend;
import com.quick.test.TrackSteps;
import com.quick.ui.home.CarTrack3DActivity;
import com.quick.ui.home.CarTrackPreviewActivity;
import com.quick.ui.home.CarTrackV2Activity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 63: the ride track calendar and list, a ride's preview, its replay and the screen-recorded share; track v2; the capture screen. */
@RunWith(RobolectricTestRunner.class)
public class RideTrackJobsTest {
    @After
    public void tearDown() {
        MeSteps.closeAll();
    }

    @Test
    public void todaysRideIsListedPreviewedAndReplayedForARecordedShare() {
        // Seeds the rider with this phone number and a car with this VIN that already has a ride;
        // the other assertions depend on that seeded ride.
        TrackSteps.riderWithRide("13914000011", "H14TR000000000011");
        TrackSteps.screenRecorderBindable();
        long start = 0;
        // Finds the seeded car by VIN in the backend's vehicles table and takes the time of the
        // first entry in its _track array as the ride start. If no row matches, start stays 0. The
        // loop that follows reports at start + i minutes for i = 5..12, moving north 0.005 degrees
        // a step, so i = 5 gives 31.2554 and i = 12 gives 31.2904.
        for (JsonObject v : TestBackend.server().table("vehicles"))   // when the ride's first report came
            if ("H14TR000000000011".equals(v.get("vin").getAsString())) start = v.getAsJsonArray("_track").get(0).getAsJsonObject().get("at").getAsLong();
        // the ride goes on for eight more minutes, twelve in all
        for (int i = 5; i <= 12; i++)
            TestBackend.server().deviceReport("H14TR000000000011", 31.2504 + (i - 4) * 0.005, 121.4737, 20, start + i * 60_000L);
        RideTrackActivity screen = MeSteps.open("/route/helper/ride_track");
        RecyclerView rides = screen.findViewById(R.id.rvTrackList);
        // Waits for exactly one row, so the seeded reports and the added ones must be grouped as a
        // single ride.
        MeSteps.until(() -> rides.getChildCount() == 1);
        View row = rides.getChildAt(0);
        assertEquals("6.7km", text(row, R.id.tv_distance));
        // The end time is start + 720 000 ms, that is 12 × 60 000, both formatted as HH:mm in the
        // JVM's default time zone.
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(start)) + "-"
                + new SimpleDateFormat("HH:mm").format(new Date(start + 720_000)), text(row, R.id.tv_duration));
        // The same 720 000 ms span shown as hours:minutes:seconds.
        assertEquals("00:12:00", text(row, R.id.tv_time));
        // Parsing the "d" pattern and printing it back gives the day of month as a plain number,
        // for example "5", which is the label a calendar cell is matched on.
        String today = String.valueOf(Integer.parseInt(new SimpleDateFormat("d").format(new Date(start))));
        // MeSteps.text looks inside the calendar list for a view showing that text; null would
        // mean today has no cell.
        assertNotNull("today's calendar cell", MeSteps.text(screen.findViewById(R.id.rvCalendar), today));

        // Clears the record of earlier starts so the next intent read is the one this row tap
        // starts.
        MeSteps.clearStarted();
        row.performClick();
        Intent preview = MeSteps.next();
        // The preview receives the ride as a CarTrackBeanV2 under KEY_DATA; its 13 points are the
        // eight added reports plus those of the seeded ride.
        assertEquals(13, ((CarTrackBeanV2) preview.getSerializableExtra("KEY_DATA")).getDataVos().size());
        Activity previewScreen = MeSteps.start(preview);
        MeSteps.until(() -> text(previewScreen, R.id.tvTrackDesc).contains("km"));
        // The description joins the start as MM-dd HH:mm, the distance and the duration, separated
        // by spaces.
        assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(new Date(start)) + " 6.7km 00:12:00", text(previewScreen, R.id.tvTrackDesc));
        assertEquals("50.0km/h", text(previewScreen, R.id.tvTopSpeed));
        // Gives the web map a second to load before checking that the track was sent to it.
        MeSteps.settle(1000);
        assertTrue(TrackSteps.webMapMessage(previewScreen).contains("sendCarTrackData"));

        // Waits 600 ms, past the 500 ms window in which the other tests say repeated taps count
        // once, so this tap is not dropped.
        MeSteps.settle(600);
        MeSteps.click(previewScreen.findViewById(R.id.btn_view_3d_track));
        CarTrack3DActivity replay = MeSteps.start(MeSteps.next());
        // The toolbar title must end in the Chinese for "'s ride".
        assertTrue(text(replay, R.id.tvToolbarTitle).endsWith("的骑行"));
        MeSteps.settle(1000);
        assertTrue(TrackSteps.webMapMessage(replay).contains("sendCarTrackData"));

        // share: the screen asks the user to let it record the screen
        MeSteps.click(replay.findViewById(R.id.ivToolbarRight));
        // Tapping share starts an activity for a result; getNextStartedActivityForResult returns
        // that request, and its intent must be present.
        Intent consent = shadowOf(replay).getNextStartedActivityForResult().intent;
        assertNotNull(consent);
    }

    @Test
    public void trackV2ShowsTodaysTrackOnTheMap() {
        // A second rider and car, so this test's data stays apart from the first test's.
        TrackSteps.riderWithRide("13914000012", "H14TR000000000012");
        RideTrackActivity list = MeSteps.open("/route/helper/ride_track");
        MeSteps.clearStarted();
        // The toolbar's right-hand action on the list opens the v2 track screen.
        MeSteps.click(list.findViewById(R.id.tvToolbarRight));
        CarTrackV2Activity v2 = MeSteps.start(MeSteps.next());
        MeSteps.until(() -> text(v2, R.id.tvTrackDesc).contains("km"));
        // Only the seeded ride is present here, so the figures are its own: 2.2 km over four
        // minutes. The assertion message is the full description, for reading a failure.
        assertTrue(text(v2, R.id.tvTrackDesc), text(v2, R.id.tvTrackDesc).endsWith(" 2.2km 00:04:00"));
        // Five map points, one for each report of the seeded ride.
        assertEquals(5, v2.getLatLngList().size());
    }

    @Test
    public void captureScreenConnectsToTheRecorder() {
        // Set up before the activity is built so the capture screen can connect to the recorder
        // during setup.
        TrackSteps.screenRecorderBindable();
        // setup() runs the activity through create, start and resume.
        CapoutActivity capture = Robolectric.buildActivity(CapoutActivity.class).setup().get();
        // Lets the recorder connection answer before the button is checked.
        MeSteps.settle(100);
        Button button = capture.findViewById(R.id.butview);
        assertTrue(button.isEnabled());
        assertEquals("开始", button.getText().toString());
        // Once connected, the capture screen asks for a result from another activity right away,
        // without a tap.
        assertNotNull(shadowOf(capture).getNextStartedActivityForResult());
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is not in the layout.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Same lookup inside a list row instead of a whole screen.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
