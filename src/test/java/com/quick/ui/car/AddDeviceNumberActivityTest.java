/*
 * Robolectric tests for AddDeviceNumberActivity that run against the in-process TestBackend. Each
 * test logs in its own phone number, binds a car and, if needed, appends a device row to the
 * backend "devices" array. It then opens the screen by its ARouter path with the car id, enters a
 * number by typing or through the scan flow, and checks the toast and the car's "device" object in
 * the backend "vehicles" table. The scan helper passes results between the two activities by hand,
 * because Robolectric does not run the activities a screen starts.
 */
package com.quick.ui.car;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.test.CarSteps;
import com.quick.test.TestAccounts;
import com.quick.test.TestBackend;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 26: adding a car's device by its number, typed or scanned from the QR code on the device. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceNumberActivityTest {

    /** Opens the screen for this car as the add-car result dialog does. */
    private static AddDeviceNumberActivity open(String carId) {
        // The route carries the car id under "KEY_ID" and an empty "value" extra, and
        // CarSteps.route returns the AddDeviceNumberActivity it built.
        return CarSteps.route(ARouter.getInstance().build("/route/add/device_number")
                .withString("KEY_ID", carId).withString("value", ""), AddDeviceNumberActivity.class);
    }

    /** A device the backend knows, online and not on any car. */
    private static void device(String number) {
        // The row gets a JSON null "vin", meaning no car, and "online" true. It is added to the
        // backend data, so it must exist before the screen submits the number.
        JsonObject d = new JsonObject();
        d.add("vin", null);
        d.addProperty("number", number);
        d.addProperty("online", true);
        TestBackend.server().data().getAsJsonArray("devices").add(d);
    }

    private static JsonObject car(String id) {
        // Walks the vehicles table comparing string ids; a missing car fails the test with an
        // AssertionError instead of returning null.
        for (JsonObject v : TestBackend.server().table("vehicles")) if (id.equals(v.get("id").getAsString())) return v;
        throw new AssertionError("no car " + id);
    }

    private static String deviceOf(String carId) {
        // Returns null when the car has no "device" object, which the refusal test relies on in
        // its final assertNull.
        JsonObject d = car(carId).getAsJsonObject("device");
        return d == null ? null : d.get("number").getAsString();
    }

    /** Taps scan, then picks this picture in the scan screen; returns the scan screen's answer to the device screen. */
    private static void scan(AddDeviceNumberActivity a, File picture) {
        // Permissions are granted before the tap, so the scan request is expected to be the next
        // activity started for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CarSteps.tap(a.findViewById(R.id.btnScan));
        // The request is kept so the capture screen's answer can later be delivered back to the
        // device screen against the same intent.
        ShadowActivity.IntentForResult scanRequest = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scanRequest.intent.getComponent().getClassName());
        // CaptureActivity is built from the exact intent the screen sent. Its album button is then
        // clicked to pick a picture instead of using the camera.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scanRequest.intent).setup().get();
        capture.findViewById(R.id.zxing_album).performClick();
        Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
        // Acts as the picker returning RESULT_OK with the picture's file Uri. The capture screen
        // must decode the picture and finish, for a readable and an unreadable picture alike.
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(capture.isFinishing());
        // Forwards whatever result code and data the capture screen set, then idles so the device
        // screen handles the result.
        shadowOf(a).receiveResult(scanRequest.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        CarSteps.idle();
    }

    @Test
    public void job26_typedDeviceNumberStoredOnBackend() {
        TestAccounts.login("13990000261");
        String carId = CarSteps.bindCar("LT9DEVICE00002610");
        device("869900000002611");
        AddDeviceNumberActivity a = open(carId);
        ((EditText) a.findViewById(R.id.edit_device)).setText("869900000002611");
        CarSteps.idle();
        // After idling, the counter reads "15/15" for this 15-digit number.
        assertEquals("15/15", ((TextView) a.findViewById(R.id.text_device_number)).getText().toString());
        CarSteps.tap(a.findViewById(R.id.btnNext));
        // Submitting goes to the backend, so the test waits for the screen to finish before it
        // reads the toast and the stored device.
        TestBackend.idleUntil(a::isFinishing);
        assertEquals("添加设备号成功", ShadowToast.getTextOfLatestToast());
        assertEquals("869900000002611", deviceOf(carId));
    }

    @Test
    public void job26_deviceNumberScannedFromQrCode() throws Exception {
        TestAccounts.login("13990000262");
        String carId = CarSteps.bindCar("LT9DEVICE00002620");
        device("869900000002621");
        AddDeviceNumberActivity a = open(carId);
        // CarSteps.qrPicture gives a picture whose QR code holds the number, and the scan result
        // is expected to fill the number field with it.
        scan(a, CarSteps.qrPicture("device.png", "869900000002621"));
        assertEquals("869900000002621", ((EditText) a.findViewById(R.id.edit_device)).getText().toString());
        CarSteps.tap(a.findViewById(R.id.btnNext));
        TestBackend.idleUntil(a::isFinishing);
        assertEquals("869900000002621", deviceOf(carId));
    }

    @Test
    public void job26_blankUnknownAndUnreadableNumbersAreRefused() throws Exception {
        TestAccounts.login("13990000263");
        String carId = CarSteps.bindCar("LT9DEVICE00002630");
        AddDeviceNumberActivity a = open(carId);
        // Tapping next with the field still empty is refused locally with the blank-number toast.
        CarSteps.tap(a.findViewById(R.id.btnNext));
        assertEquals("请输入设备号", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.edit_device)).setText("869900000009999");   // no such device
        CarSteps.tap(a.findViewById(R.id.btnNext));
        // The unknown number passes the local check, but the backend refuses it; the wait ends
        // when that refusal toast appears.
        TestBackend.idleUntil(() -> "设备号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("设备号不存在", ShadowToast.getTextOfLatestToast());

        // a picture without a QR code
        File blank = new File(RuntimeEnvironment.getApplication().getCacheDir(), "blank.png");
        // A new TYPE_INT_RGB image has all pixels zero, so this 300x300 black PNG holds no QR code
        // and decoding fails.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", blank);
        scan(a, blank);
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
        // A failed scan leaves the earlier typed number in place and the screen open, and no
        // device was ever attached to the car.
        assertEquals("869900000009999", ((EditText) a.findViewById(R.id.edit_device)).getText().toString());
        assertFalse(a.isFinishing());
        assertNull(deviceOf(carId));
    }
}
