package com.quick.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.quick.R;
import com.quick.entity.Vehicle;
import com.quick.screen.recorder.ScreenService;
import com.quick.ui.web.mapweb.MapWebFragment;

import java.io.File;
import java.util.Calendar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps the ride-data tests share: an owner whose car's device has reported one ride today, the web map's messages, the share image. */
public final class TrackSteps {
    /** The ride's points: north from People's Square, Shanghai, one report a minute (km/h 0, 30, 50, 30, 0). */
    public static final double[][] RIDE = {{31.2304, 121.4737, 0}, {31.2354, 121.4737, 30}, {31.2404, 121.4737, 50},
            {31.2454, 121.4737, 30}, {31.2504, 121.4737, 0}};

    private TrackSteps() {
    }

    /** Logs the phone in with a device car (VIN given) that rode RIDE today; the user and the car list are cached as the app does. */
    public static Vehicle riderWithRide(String phone, String vin) {
        DeviceCars.loginWithCar(phone, vin, null, null, 0);
        // the track screens also ask for the Wi-Fi state
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE);
        ride(vin, rideStart());
        MeSteps.refreshUserInfo();
        return DeviceCars.cacheCars();
    }

    /** When today's ride started: twenty minutes ago, but not before today began. */
    public static long rideStart() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 1);
        return Math.max(c.getTimeInMillis(), System.currentTimeMillis() - 20 * 60_000L);
    }

    public static void ride(String vin, long start) {
        for (int i = 0; i < RIDE.length; i++)
            TestBackend.server().deviceReport(vin, RIDE[i][0], RIDE[i][1], RIDE[i][2], start + i * 60_000L);
    }

    /** Lets the screens that bind the screen recorder connect to it, as Android would. */
    public static void screenRecorderBindable() {
        ScreenService service = Robolectric.setupService(ScreenService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ScreenService.class), service.onBind(null));
    }

    /** The last message the screen sent to its web map page. */
    public static String webMapMessage(Activity screen) {
        MapWebFragment map = (MapWebFragment) ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag(MapWebFragment.class.getName());
        WebView web = map.requireView().findViewById(R.id.web);
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    /** Saves the picture of the share dialog now showing through its "save" button; returns the saved image file. */
    public static File saveSharedImage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no share dialog; last toast: " + ShadowToast.getTextOfLatestToast(), dialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.iv_local).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File newest = null;
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        for (File f : files == null ? new File[0] : files)
            if (f.getName().startsWith("qymotor_") && (newest == null || f.lastModified() >= newest.lastModified())) newest = f;
        assertNotNull("no image saved", newest);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(newest.getAbsolutePath(), o);
        assertTrue("saved image is empty", o.outWidth > 0 && o.outHeight > 0);
        return newest;
    }
}
