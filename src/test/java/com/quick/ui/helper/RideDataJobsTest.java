/*
 * Robolectric tests for the ride data hub, the timeline with its share screen, and the data
 * analysis screens. Most tests set up a rider and ride through TrackSteps or DeviceCars, open a
 * screen by route through MeSteps and wait for loaded values before asserting. Started activities
 * are read back as intents with MeSteps.next, and a few are then started with MeSteps.start. The
 * no-device test checks that the hub refuses with toasts and starts nothing.
 */
package com.quick.ui.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.test.CarSteps;
import com.quick.test.DeviceCars;
import com.quick.test.MeSteps;
import com.quick.test.TestAccounts;
import com.quick.test.TestBackend;
import com.quick.test.TrackSteps;
import com.quick.ui.car.MonthStatisticsActivity;
import com.quick.ui.light.LightChinaActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Jobs 61, 65 and 68: the ride data hub, the timeline and its share picture, the data analysis screens (route and intents). */
@RunWith(RobolectricTestRunner.class)
public class RideDataJobsTest {
    @After
    public void tearDown() {
        MeSteps.closeAll();
    }

    @Test
    public void hubShowsTheCarsRideFiguresAndOpensItsFourScreens() {
        TrackSteps.riderWithRide("13914000001", "H14RD000000000001");
        RideDataActivity hub = MeSteps.open("/route/helper/ride_data");
        View root = hub.getWindow().getDecorView();
        // MeSteps.text looks for a view showing the given text under the decor view; the wait ends
        // once the figures have loaded.
        MeSteps.until(() -> MeSteps.text(root, "2.2公里") != null);
        assertNotNull("distance of the month and in all", MeSteps.text(root, "2.2公里"));
        assertNotNull("top speed", MeSteps.text(root, "50.0公里/小时"));
        assertNotNull("hard brakings", MeSteps.text(root, "2次"));

        MeSteps.clearStarted();
        // Parallel arrays: the entry at index i must start the activity at index i.
        Class<?>[] opened = {RideTrackActivity.class, MonthStatisticsActivity.class, TimeLineActivity.class, LightChinaActivity.class};
        int[] entries = {R.id.tvRideTrack, R.id.tvDataAnalysis, R.id.tvTimeLine, R.id.tvLightChina};
        for (int i = 0; i < entries.length; i++) {
            // Each click comes after settle(600) and is read back with MeSteps.next, one started
            // intent per entry.
            MeSteps.settle(600);
            MeSteps.click(hub.findViewById(entries[i]));
            Intent next = MeSteps.next();
            assertNotNull(opened[i].getSimpleName(), next);
            assertEquals(opened[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void carWithoutDeviceOpensNoRideScreen() {
        TestAccounts.login("13914000002");
        // The car is bound without a device, unlike the riders set up through TrackSteps.
        CarSteps.bindCar("H14ND000000000002");
        DeviceCars.cacheCars();
        RideDataActivity hub = MeSteps.open("/route/helper/ride_data");
        MeSteps.settle(300);
        MeSteps.clearStarted();
        MeSteps.click(hub.findViewById(R.id.tvRideTrack));
        // Each entry gives its own no-device toast instead of opening its screen.
        assertEquals("仅有设备车辆才能查看行车轨迹", ShadowToast.getTextOfLatestToast());
        MeSteps.settle(600);
        MeSteps.click(hub.findViewById(R.id.tvLightChina));
        assertEquals("仅有设备车辆才能查看点亮中国", ShadowToast.getTextOfLatestToast());
        // Neither tap started an activity.
        assertNull(MeSteps.next());
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp") // a tall phone, so all the day's rows are on screen
    public void timelineShowsTheDaysRideAndAlertAndSharesThemAsAPicture() {
        String vin = "H14TL000000000003";
        TrackSteps.riderWithRide("13914000003", vin);
        // The vehicle's SHAKE setting is switched ON in the backend row before the alert is
        // raised, and raiseAlert must return a non-null result.
        for (JsonObject v : TestBackend.server().table("vehicles"))
            if (vin.equals(v.get("vin").getAsString()))
                for (JsonElement st : v.getAsJsonArray("_settings"))
                    if ("SHAKE".equals(st.getAsJsonObject().get("type").getAsString())) st.getAsJsonObject().addProperty("switch", "ON");
        assertNotNull(TestBackend.server().raiseAlert(vin, "SHAKE"));

        TimeLineActivity screen = MeSteps.open("/route/helper/time_line");
        RecyclerView list = screen.findViewById(R.id.rvTimeLine);
        // Waits for four adapter items and four laid-out rows; the tall qualifier gives room for
        // all of them.
        MeSteps.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4 && list.getChildCount() == 4);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("rows shown of " + list.getHeight(), 4, list.getChildCount());
        // Rows 0 and 3 show an address, row 1 the ride and row 2 the alert.
        assertEquals("上海市", ((TextView) list.getChildAt(0).findViewById(R.id.tv_address)).getText().toString());
        String ride = ((TextView) list.getChildAt(1).findViewById(R.id.tvRideInfo)).getText().toString();
        // The ride text spans several lines, starting with the distance and ending with the top
        // speed.
        assertTrue(ride, ride.startsWith("里程：2.22km\n") && ride.endsWith("极速：50.0km/h"));
        assertEquals("震动报警", ((TextView) list.getChildAt(2).findViewById(R.id.tv_event_name)).getText().toString());
        assertEquals("上海市", ((TextView) list.getChildAt(3).findViewById(R.id.tv_address)).getText().toString());
        // The header shows the day's distance with one decimal: 2.22 km becomes "2.2".
        assertEquals("2.2", ((TextView) screen.findViewById(R.id.tvRideDistance)).getText().toString());

        MeSteps.click(screen.findViewById(R.id.ivToolbarRight));
        // The toolbar tap's intent is started as the share screen, which lists the ride and the
        // alert.
        TimeLineShareActivity share = MeSteps.start(MeSteps.next());
        assertEquals("骑行", ((TextView) share.findViewById(R.id.tv_event_11)).getText().toString());
        assertEquals("震动报警", ((TextView) share.findViewById(R.id.tv_event_21)).getText().toString());
        assertEquals("00:04:00", ((TextView) share.findViewById(R.id.tv_event_13)).getText().toString());
        MeSteps.settle(1200);
        TrackSteps.saveSharedImage();
    }

    @Test
    public void dayWithoutRidesShowsTheEmptyTimeline() {
        // The car is logged in with null coordinates and no ride, so the day is empty.
        DeviceCars.loginWithCar("13914000005", "H14TL000000000005", null, null, 0);
        TimeLineActivity screen = MeSteps.open("/route/helper/time_line");
        // The wait ends when the list is hidden; the empty background then shows and the distance
        // reads "0".
        MeSteps.until(() -> screen.findViewById(R.id.rvTimeLine).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bg_empty).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rvTimeLine).getVisibility());
        assertEquals("0", ((TextView) screen.findViewById(R.id.tvRideDistance)).getText().toString());
    }

    @Test
    public void dataAnalysisScreensShowTheSignedInUser() {
        TestAccounts.login("13914000004");
        // The nickname is set on the backend user after login, so each screen must fetch it to
        // greet the user.
        TestBackend.server().user("13914000004").addProperty("nickname", "骑手十四");
        Activity analysis = MeSteps.open("/route/copy_me");
        assertEquals(DataAnalysisActivity.class, analysis.getClass());
        Activity detail = MeSteps.open("/route/helper/track_detail");
        Activity info = MeSteps.open("/route/helper/track_info");
        assertEquals(TrackDetailActivity.class, detail.getClass());
        assertEquals(TrackInfoActivity.class, info.getClass());
        for (Activity screen : new Activity[]{analysis, detail, info}) {
            // Resetting toasts lets the wait find the toast from this screen only.
            ShadowToast.reset();
            MeSteps.click(screen.findViewById(R.id.btnGetUserInfo));
            TestBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Hello 骑手十四", ShadowToast.getTextOfLatestToast());
            String shown = ((TextView) screen.findViewById(R.id.labelView)).getText().toString();
            // Besides the greeting, each screen's label must contain the signed-in phone number.
            assertTrue(shown, shown.contains("13914000004"));
        }
    }
}
