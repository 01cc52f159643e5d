/*
 * Checks SafeIndexActivity, reached through its ARouter path, against TestBackend's server.
 * Opening the screen shows a percentage, the recheck button asks the backend for fresh row scores,
 * and the row buttons either start another activity or show a toast. openSafetyIndex captures the
 * intent the route would start and builds the activity from it. recheck waits out the button's tap
 * guard before clicking, then idles until the result fields are filled. The second recheck in the
 * first test picks up a change written straight into the server's vehicles table.
 */
package com.quick.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.entity.CarSafetyIndex;
import com.quick.test.DeviceCars;
import com.quick.test.TestBackend;
import com.quick.utils.storage.SharedPreferenceManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 20: the vehicle safety index, its seven rows, a recheck against the backend, and the row shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class SafeIndexJobsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The returned server is discarded; the call is made so the backend is in place before a
        // test logs in a car.
        TestBackend.server();
    }

    private SafeIndexActivity openSafetyIndex() {
        ARouter.getInstance().build("/route/home/safety_index").navigation(app);
        // Robolectric records the started intent but does not create the activity, so the intent
        // is read back and the activity is built from it, which keeps any extras the route added.
        Intent intent = shadowOf(app).getNextStartedActivity();
        SafeIndexActivity screen = Robolectric.buildActivity(SafeIndexActivity.class, intent).setup().get();
        // Gives posted work 200 ms of main-looper time so the first load can run before the screen
        // is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return screen;
    }

    private static String text(SafeIndexActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void recheck(SafeIndexActivity screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the button ignores a second tap within 500 ms
        click(screen.findViewById(R.id.btn_reCheck));
        // The result counts as shown once percent is no longer 0% and tv_number is non-empty;
        // waiting on only one of them could assert before the other is filled.
        TestBackend.idleUntil(() -> !"0%".equals(text(screen, R.id.percent)) && !text(screen, R.id.tv_number).isEmpty());
    }

    @Test
    public void recheckShowsTheBackendsScoreRowsAndFollowsAChange() {
        String vin = "LT7IDX00000000001";
        DeviceCars.loginWithCar("13970000021", vin, 30.65696, 104.0807, 0);

        SafeIndexActivity screen = openSafetyIndex();
        // Waits for any percentage text before the opening figure is checked.
        TestBackend.idleUntil(() -> text(screen, R.id.percent).endsWith("%"));
        // an online device (10) and a plate number (6 of the car-information 20)
        assertEquals("16%", text(screen, R.id.percent));

        recheck(screen);
        assertEquals("16", text(screen, R.id.tv_number));
        assertEquals("16%", text(screen, R.id.percent));
        // Each row shows its points plus a button. The device row, already at its full 10, has its
        // button disabled with the done text, while rows still short of points keep an active
        // button.
        assertEquals("10分", text(screen, R.id.tv_device));
        assertFalse(screen.findViewById(R.id.btn_device).isEnabled());
        assertEquals("已完成", text(screen, R.id.btn_device));
        assertEquals("6分", text(screen, R.id.tv_car));
        assertEquals("去完善", text(screen, R.id.btn_car));
        assertEquals("0分", text(screen, R.id.tv_alert));
        assertEquals("去设置", text(screen, R.id.btn_alert));
        // The recheck result is also stored locally: the saved index is flagged as rechecked and
        // holds the same total of 16.
        CarSafetyIndex stored = SharedPreferenceManager.instance.carSafetyIndexStorage.getSafetyIndex();
        assertTrue(stored.isReCheck);
        assertEquals(16, stored.total_points);

        // the owner switches the shake alarm on: the next recheck counts it
        for (JsonObject v : TestBackend.server().table("vehicles"))
            if (vin.equals(v.get("vin").getAsString()))
                v.getAsJsonArray("_settings").get(0).getAsJsonObject().addProperty("switch", "ON");
        // With the first setting of the vehicle switched ON, the alert row goes from 0 to 5
        // points, so the total becomes 16 + 5 = 21.
        recheck(screen);
        TestBackend.idleUntil(() -> "21".equals(text(screen, R.id.tv_number)));
        assertEquals("21", text(screen, R.id.tv_number));
        assertEquals("5分", text(screen, R.id.tv_alert));
        // The percentage can update after the number, so it gets its own wait.
        TestBackend.idleUntil(() -> "21%".equals(text(screen, R.id.percent)));
        assertEquals("21%", text(screen, R.id.percent));
    }

    @Test
    public void shortcutsOpenTheirScreensOrSayComingSoon() {
        DeviceCars.loginWithCar("13970000022", "LT7IDX00000000002", 30.65696, 104.0807, 0);
        SafeIndexActivity screen = openSafetyIndex();
        // A recheck runs first so the row buttons show their settled labels before they are
        // tapped.
        recheck(screen);

        Button fence = screen.findViewById(R.id.btn_fence);
        assertEquals("去设置", fence.getText().toString());
        click(fence);
        // Lets the click's navigation run before the next started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FenceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        click(screen.findViewById(R.id.btn_car));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.quick.ui.user.GarageActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        click(screen.findViewById(R.id.btn_push));
        // The push row has no screen to open and only shows a toast.
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
    }

    /** A user's tap: the screens take taps through Rx, which hands them on via the main looper. */
    private static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
