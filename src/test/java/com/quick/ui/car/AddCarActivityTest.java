/*
 * Drives the add-car screen, opened by route from the garage, against the test backend's vehicles,
 * users and devices tables. A VIN is either typed into the edit box or filled from a licence
 * picture picked from the album and read by OCR. The bind button stays disabled until the VIN has
 * 17 characters. Each test waits until both the backend and the dialogs have answered, then checks
 * the stored car row and where the dialog's button leads. The result varies by case: the first car
 * brings an agent-number dialog, a later car brings a bind-device offer, and an already-bound VIN
 * or offline device brings its own message.
 */
package com.quick.ui.car;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.stub.server.StubServer;
import com.quick.test.CarSteps;
import com.quick.test.TestAccounts;
import com.quick.test.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 25: adding a car by its VIN (typed, or read from the driving licence by OCR), and the result dialogs. */
@RunWith(RobolectricTestRunner.class)
public class AddCarActivityTest {

    private static AddCarActivity openFromGarage() {
        // The "fromGarage" flag is set to true in every test.
        return CarSteps.route(ARouter.getInstance().build("/route/car/add_car").withBoolean("fromGarage", true), AddCarActivity.class);
    }

    /**
     * Scans the vehicles table for a row whose VIN matches exactly, in upper case. Null means the
     * backend stored no such car.
     */
    private static JsonObject car(String vin) {
        for (JsonObject v : TestBackend.server().table("vehicles"))
            if (vin.equals(v.get("vin").getAsString())) return v;
        return null;
    }

    private static TextView dialogText(Dialog d, int id) {
        return (TextView) d.findViewById(id);
    }

    @Test
    public void job25_addCarByVin_shortVinRefused_thenAgentNumberDialog() {
        TestAccounts.login("13990000251");
        AddCarActivity a = openFromGarage();
        EditText vin = a.findViewById(R.id.edit);
        vin.setText("lt9addcar0000251");                      // 16 characters
        CarSteps.idle();
        assertFalse(a.findViewById(R.id.btnBind).isEnabled());
        // The counter shows the typed length against the 17 required, and the button stays
        // disabled below that.
        assertEquals("16/17", ((TextView) a.findViewById(R.id.textNumber)).getText().toString());
        CarSteps.tap(a.findViewById(R.id.btnBind));
        // The add-car live data is still null, so the tap on the disabled button sent no request.
        assertEquals(null, a.mViewModel.getAddCarData().getValue());    // nothing sent
        assertEquals(null, car("LT9ADDCAR0000251"));

        vin.setText("lt9addcar00002511");                     // 17: typed in lower case, sent upper case
        CarSteps.idle();
        assertTrue(a.findViewById(R.id.btnBind).isEnabled());
        CarSteps.tap(a.findViewById(R.id.btnBind));
        // Both conditions are awaited: the stored car and the result dialog can arrive at
        // different idle points.
        TestBackend.idleUntil(() -> car("LT9ADDCAR00002511") != null && ShadowDialog.getLatestDialog() != null);

        // a first car: the backend gives the user an agent number, shown in the success dialog
        String agent = TestBackend.server().user("13990000251").get("agentNumber").getAsString();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("添加车辆成功，你的特工编号是\n" + agent, dialogText(d, R.id.tvBindResult).getText().toString());
        // Clears recorded intents so the one started by closing the dialog is read next.
        CarSteps.clearStarted();
        CarSteps.tap(d.findViewById(R.id.btnClose));
        // Closing the agent-number dialog opens the profile info screen and finishes the add-car
        // screen.
        assertEquals(com.quick.ui.user.PersonInfoActivity.class.getName(), CarSteps.nextStarted().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void job25_licenceOcrFillsTheForm_thenBindDeviceDialog() throws Exception {
        TestAccounts.login("13990000252");
        CarSteps.bindCar("LT9ADDCAR00002520");                // already has a car (and an agent number)
        AddCarActivity a = openFromGarage();
        Application app = RuntimeEnvironment.getApplication();
        // Camera and storage permissions are granted before the scan button is used.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // the licence photo: the stand-in OCR "reads" the JSON text of a QR code printed on it
        File licence = CarSteps.qrPicture("licence.jpg", "{\"faceResult\":{\"plateNumber\":\"沪B52521\",\"owner\":\"张三\","
                + "\"model\":\"QF150\",\"registerDate\":\"2023-05-20\",\"vin\":\"LT9ADDCAR00002521\"}}");

        CarSteps.tap(a.findViewById(R.id.btnScan));
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.kongzue_menu_items);
        // Row 1 of the dialog's menu is the album entry, and tapping it starts an ACTION_PICK.
        assertEquals("相册", ((TextView) rows.getChildAt(1)).getText().toString());
        rows.getChildAt(1).performClick();
        Intent pick = CarSteps.nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked image is returned as the result data's Uri pointing at the licence file.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(licence)));

        EditText vin = a.findViewById(R.id.edit);
        // The VIN box is filled only after the picture is read, so the test polls for any text.
        TestBackend.idleUntil(() -> vin.getText().length() > 0);
        assertEquals("LT9ADDCAR00002521", vin.getText().toString());
        assertTrue(a.findViewById(R.id.btnBind).isEnabled());

        CarSteps.tap(a.findViewById(R.id.btnBind));
        TestBackend.idleUntil(() -> car("LT9ADDCAR00002521") != null && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.kongzue_title) != null);
        JsonObject stored = car("LT9ADDCAR00002521");
        // The stored car takes its plate and a positive register_at from the licence reading, not
        // only the VIN.
        assertEquals("沪B52521", stored.get("license_plate_number").getAsString());
        assertTrue(stored.get("register_at").getAsLong() > 0);

        // a car without a device: the dialog offers to bind a device number
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("车辆添加成功！", dialogText(d, R.id.kongzue_title).getText().toString());
        assertEquals("绑定设备号", dialogText(d, R.id.kongzue_ok).getText().toString());
        CarSteps.clearStarted();
        // The OK button leads to the device-number screen, passing the stored car's id as KEY_ID.
        d.findViewById(R.id.kongzue_ok).performClick();
        Intent next = CarSteps.nextStarted();
        assertEquals(AddDeviceNumberActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(stored.get("id").getAsString(), next.getStringExtra("KEY_ID"));
    }

    @Test
    public void job25_boundVinAndOfflineDeviceKeepTheirMessages() {
        TestAccounts.login("13990000253");
        StubServer server = TestBackend.server();
        // An offline device for the second VIN is added straight into the backend's devices data.
        JsonObject offline = new JsonObject();
        offline.addProperty("vin", "LT9ADDCAR00002532");
        offline.addProperty("number", "869900000002532");
        offline.addProperty("online", false);
        server.data().getAsJsonArray("devices").add(offline);
        // The first VIN is bound to this user, so entering it again gets the already-bound dialog.
        CarSteps.bindCar("LT9ADDCAR00002531");

        AddCarActivity a = openFromGarage();
        EditText vin = a.findViewById(R.id.edit);
        vin.setText("LT9ADDCAR00002531");                      // 94002: already bound
        CarSteps.idle();
        CarSteps.tap(a.findViewById(R.id.btnBind));
        // Waits for an AlertDialog specifically, since other dialog kinds show the other results.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog bound = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("该车架号已被绑定使用，请咨询畅行助手客服帮忙处理", shadowOf(bound).getMessage().toString());
        // The negative button dismisses the message and leaves the screen ready for another VIN.
        bound.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        CarSteps.idle();
        assertFalse(bound.isShowing());

        vin.setText("LT9ADDCAR00002532");                      // 94003: its device is offline
        CarSteps.idle();
        CarSteps.tap(a.findViewById(R.id.btnBind));
        TestBackend.idleUntil(() -> "绑定失败，该车架号所绑设备不在线".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("绑定失败，该车架号所绑设备不在线", ShadowToast.getTextOfLatestToast());
        // After the offline refusal, no car is stored for that VIN, the earlier car remains, and
        // the screen stays open.
        assertEquals(null, car("LT9ADDCAR00002532"));
        assertNotNull(car("LT9ADDCAR00002531"));
        assertFalse(a.isFinishing());
    }
}
