/*
 * Fills and submits the supplement form for a service seeded with status "07", opened by the
 * parking service page's "h5Information" bridge call. photo() answers the form's camera request by
 * writing a prepared picture to the output path the form asked for. Pictures whose text is a
 * licence or ID reading fill form fields. stored() handles plain photos by waiting until the
 * form's request names the upload. The test checks that an empty form is refused, then reads the
 * submitted "_supplement" record, the status change and the screens that follow.
 */
package com.quick.ui.benefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.test.CarSteps;
import com.quick.test.MeSteps;
import com.quick.test.ServiceSteps;
import com.quick.test.TestBackend;
import com.quick.ui.web.WebViewActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Job 52: the service page's h5Information opens the supplement form; photos are read by OCR and the form submitted. */
@RunWith(RobolectricTestRunner.class)
public class SupplementInfoJobsTest {

    @After
    public void tearDown() {
        MeSteps.closeAll();
    }

    @Test
    public void supplementIsRefusedWithoutPhotosThenSubmittedWithOcrReadings() throws Exception {
        String phone = "13912500521";
        ServiceSteps.owner(phone, "H12B0000000000521", false);
        // The service is not bound to a car, yet the form shows the owner's VIN.
        JsonObject service = ServiceSteps.service(phone, "PARK", "07", null);
        // The camera and storage permissions are granted before the form opens, because photo()
        // expects a capture intent right after each tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity web = ServiceSteps.web(WebViewActivity.class, "h5.app.example/parkService");
        SupplementInfoActivity form = ServiceSteps.bridge(web, "AndroidJs", "h5Information", service.get("serviceId").getAsString());
        TextView vin = form.findViewById(R.id.tvVin);
        MeSteps.until(() -> "H12B0000000000521".contentEquals(vin.getText()));

        // no photo yet: the form is refused and nothing is stored
        MeSteps.click(form.findViewById(R.id.btnSubmit));
        assertEquals("请上传行驶证主页", ShadowToast.getTextOfLatestToast());
        // No "_supplement" key on the service means the refused submit sent nothing.
        assertFalse(service.has("_supplement"));

        // the licence and the ID card are read by the OCR; the other photos are only stored
        photo(form, R.id.layoutDrive, CarSteps.qrPicture("h12b-licence.png",
                "{\"faceResult\":{\"plateNumber\":\"粤B12521\",\"registerDate\":\"20210305\"}}"));
        EditText plate = form.findViewById(R.id.tvLicenseNumber);
        MeSteps.until(() -> "粤B12521".contentEquals(plate.getText()));
        assertEquals("2021-03-05", ((TextView) form.findViewById(R.id.selectDateTime)).getText().toString());
        photo(form, R.id.layoutId, CarSteps.qrPicture("h12b-id.png",
                "{\"frontResult\":{\"name\":\"李四\",\"IDNumber\":\"440301199001011234\"}}"));
        EditText name = form.findViewById(R.id.editName);
        MeSteps.until(() -> "李四".contentEquals(name.getText()));
        assertEquals("440301199001011234", ((EditText) form.findViewById(R.id.editId)).getText().toString());
        // The four remaining photos carry no reading and are only uploaded. Each call waits for
        // its own field in the form's request before the next photo.
        stored(form, R.id.layoutIdCardBackImg, () -> form.getReq().getRearMadePersonImg());
        stored(form, R.id.layoutInvoiceImg, () -> form.getReq().getBillVehicleImg());
        stored(form, R.id.layoutCarImg, () -> form.getReq().getWholeVehicleImg());
        stored(form, R.id.layoutDeviceImg, () -> form.getReq().getVehicleDeviceImg());
        ((EditText) form.findViewById(R.id.editPhone)).setText("13912500529");

        // Gives the typed phone number and the last upload time to settle before the submit tap.
        MeSteps.settle(600);
        MeSteps.click(form.findViewById(R.id.btnSubmit));
        MeSteps.until(form::isFinishing);
        JsonObject saved = service.getAsJsonObject("_supplement");
        // The stored record is a "SUBMIT" carrying the VIN, the OCR readings and the licence date
        // as billTime.
        assertEquals("SUBMIT", saved.get("type").getAsString());
        assertEquals("H12B0000000000521", saved.get("vin").getAsString());
        assertEquals("粤B12521", saved.get("licenseNumber").getAsString());
        assertEquals("李四", saved.get("drivingName").getAsString());
        assertEquals("2021-03-05", saved.get("billTime").getAsString());
        assertTrue(TestBackend.fetch(saved.get("vehicleDeviceImg").getAsString()).length > 0);   // a picture the backend serves
        // A successful submit moves the service from "07" to "10".
        assertEquals("10", service.get("serviceStatus").getAsString());

        // the success page leads to the service's detail
        SubmitSuccessActivity done = MeSteps.start(MeSteps.next());
        MeSteps.click(done.findViewById(R.id.btnGoList));
        Intent detail = MeSteps.next();
        assertEquals(MineServiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(service.get("serviceId").getAsString(), detail.getStringExtra("KEY_ID"));
    }

    /** Taps the photo area; the camera writes this picture where the form asked and answers OK. */
    private static void photo(SupplementInfoActivity form, int area, File picture) throws Exception {
        MeSteps.click(form.findViewById(area));
        // The tap starts a capture for a result, and EXTRA_OUTPUT in that request holds the file
        // path the form will read.
        ShadowActivity.IntentForResult shot = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // REPLACE_EXISTING lets the copy succeed even if a file already sits at the requested
        // path.
        Files.copy(picture.toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // RESULT_OK comes with no data, so the form must take the picture from the path it set
        // itself.
        shadowOf(form).receiveResult(shot.intent, Activity.RESULT_OK, null);
    }

    /** A photo without a reading: waits until its upload is named in the form. */
    private static void stored(SupplementInfoActivity form, int area, Supplier<String> field) throws Exception {
        // The text "photo" is not a reading, so no field is filled from it.
        photo(form, area, CarSteps.qrPicture("h12b-photo.png", "photo"));
        // Polls until the field holds a non-empty upload name. Both null and "" count as not yet
        // stored.
        TestBackend.idleUntil(() -> field.get() != null && !field.get().isEmpty());
    }
}
