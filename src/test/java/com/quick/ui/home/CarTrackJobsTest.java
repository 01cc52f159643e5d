/*
 * Robolectric tests of the v1 car track screen and of the share screen opened from the v2 track
 * screen, each with a rider and a seeded ride from TrackSteps. The tests open screens by route
 * through MeSteps, poll until the backend's figures appear, then check the figures and the map
 * points. They finish by letting the share work settle and saving the shared image through
 * TrackSteps.
 */
package com.quick.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.quick.R;
import com.quick.test.MeSteps;
import com.quick.test.TestBackend;
import com.quick.test.TrackSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 64: car track v1 shows today's track and shares its picture; the track share screen makes the map picture of v2. */
@RunWith(RobolectricTestRunner.class)
public class CarTrackJobsTest {
    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void tearDown() {
        MeSteps.closeAll();
    }

    @Test
    public void todaysTrackIsDrawnWithItsFiguresAndShared() {
        TrackSteps.riderWithRide("13914000041", "H14CT000000000041");
        CarTrackActivity screen = MeSteps.open("/route/home/car_track");
        // Polls until the distance arrives from the backend; contentEquals compares the
        // CharSequence without building a String on every poll.
        MeSteps.until(() -> "2.2".contentEquals(((TextView) screen.findViewById(R.id.distance)).getText()));
        assertEquals("2.2", text(screen, R.id.distance));
        assertEquals("0.1", text(screen, R.id.tvTimeLong));
        assertEquals("2", text(screen, R.id.tvAccelerate));
        assertEquals("2", text(screen, R.id.tvBrake));
        assertEquals("0", text(screen, R.id.tvBend));
        // Five points, one for each report of the seeded ride.
        assertEquals(5, screen.getLatLngList().size());

        MeSteps.click(screen.findViewById(R.id.btnShare));
        // Gives the share half a second to build its picture before the image is saved.
        MeSteps.settle(500);
        TrackSteps.saveSharedImage();
    }

    @Test
    public void trackShareScreenMakesThePictureOfTheMapAndFigures() {
        TrackSteps.riderWithRide("13914000042", "H14CT000000000042");
        // Sets the nickname directly on the backend's user row; refreshUserInfo then has the app
        // load it before the screens read it.
        TestBackend.server().user("13914000042").addProperty("nickname", "骑手四二");
        MeSteps.refreshUserInfo();
        CarTrackV2Activity v2 = MeSteps.open("/route/home/car_track_2");
        MeSteps.until(() -> ((TextView) v2.findViewById(R.id.tvTrackDesc)).getText().toString().contains("km"));
        // Clears earlier starts so the next intent is the one the share tap starts.
        MeSteps.clearStarted();
        MeSteps.click(v2.findViewById(R.id.ivToolbarRight));
        CarTrackShareActivity share = MeSteps.start(MeSteps.next());
        // Reached through the Kotlin companion object; the v2 screen must have stored the map
        // picture before the share screen reads it.
        assertNotNull(CarTrackShareActivity.Companion.getMapBitmap());
        assertEquals("骑手四二", text(share, R.id.tv_nickname));
        assertEquals("50.0km/h", text(share, R.id.tvTopSpeed));
        // Waits long enough for the share screen to finish drawing before the image is saved.
        MeSteps.settle(1300);
        TrackSteps.saveSharedImage();
    }

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
