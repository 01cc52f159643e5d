/*
 * Tests the three-page purchase form ProtectionAddActivity against TestBackend. open grants
 * storage permissions, logs in and binds a car, then gives that car's backend row a model before
 * caching cars and user info, so the form opens with the brand filled in. fillVehicle and
 * pickPhoto are used in order for step 1. pickPhoto drives the album chooser, returns a picture as
 * the activity result and polls a private field until the upload URL arrives. The main test then
 * passes the SMS captcha, picks a store and submits, checking the stored insurance row and the
 * detail screen that is started.
 */
package com.quick.ui.protection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.test.CarSteps;
import com.quick.ui.car.SelectBrandActivity;
import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import com.quick.test.DeviceCars;
import com.quick.test.ProtectionSteps;
import com.quick.test.TestAccounts;
import com.quick.test.TestBackend;
import com.quick.utils.IDUtils;
import com.quick.utils.MapUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 30: buying protection in three steps (vehicle and invoice; owner, ID photos and SMS; store and agreement). */
@RunWith(RobolectricTestRunner.class)
public class ProtectionAddTest {

    /** Logs in with a QF300 in the garage (brand and model set) and opens the purchase form for it. */
    private static ProtectionAddActivity open(String phone, String vin) {
        // the owner has accepted the storage permission request before
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        TestAccounts.login(phone);
        CarSteps.bindCar(vin);
        // Writes the model straight into the backend vehicle row, copying the second models entry
        // with deepCopy so the row does not share the element with the data list. This happens
        // before the caching calls below, so they already see the model.
        for (JsonObject v : TestBackend.server().table("vehicles"))
            if (vin.equals(v.get("vin").getAsString()))
                v.add("model", TestBackend.server().data().getAsJsonArray("models").get(1).deepCopy());
        DeviceCars.cacheCars();
        CarSteps.cacheUserInfo();
        // as the order detail opens a new purchase for the car ("重新购买")
        return CarSteps.route(ARouter.getInstance().build("/route/protection/add_order").withBoolean("isEdit", false)
                .withString("orderCode", "").withString("vin", vin), ProtectionAddActivity.class);
    }

    /** Step 1 up to the invoice photo: buy date (today, from the picker) and price in 10k yuan. */
    private static void fillVehicle(ProtectionAddActivity a, String price) {
        // The brand text proves that the model set in open reached the form.
        assertEquals("骑风", ((TextView) a.findViewById(R.id.tv_brand)).getText().toString());
        CarSteps.tap(a.findViewById(R.id.btn_buyTime));
        // Accepting the picker without scrolling keeps its initial date; the check below requires
        // only a dash-formatted date.
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tv_finish).performClick();
        CarSteps.idle();
        assertTrue(((TextView) a.findViewById(R.id.tv_buyTime)).getText().toString().contains("-"));
        ((EditText) a.findViewById(R.id.ed_buyCost)).setText(price);
    }

    /** Taps a photo box, picks "album" and answers the album with a picture; waits for the upload to be stored. */
    private static void pickPhoto(ProtectionAddActivity a, int box, String field, String name) throws Exception {
        CarSteps.tap(a.findViewById(box));
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 of the chooser is the album entry; performItemClick needs only the position
        // and id, so a null view is passed.
        choose.getListView().performItemClick(null, 1, 1);
        CarSteps.idle();
        // Robolectric records startActivityForResult instead of opening a gallery, and the
        // recorded intent is needed to answer with receiveResult.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // qrPicture writes a picture file named after the box, and its file Uri is returned as if
        // it had been chosen in the album.
        File picture = CarSteps.qrPicture(name + ".png", name);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload result is read from the private field named by the caller, so reflection with
        // setAccessible is used.
        Field f = ProtectionAddActivity.class.getDeclaredField(field);
        f.setAccessible(true);
        // The cast and isEmpty assume that the field holds a non-null String from the start; the
        // poll ends once the upload has stored something.
        TestBackend.idleUntil(() -> {
            try {
                return !((String) f.get(a)).isEmpty();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        // The stored value must be a URL under /api/files/; the message shows that value if the
        // check fails.
        assertTrue((String) f.get(a), ((String) f.get(a)).contains("/api/files/"));
    }

    @Test
    public void job30_threeStepPurchaseStoredOnBackend() throws Exception {
        String phone = "13910100301", vin = "LT10BUY0000003001";
        ProtectionAddActivity a = open(phone, vin);
        assertEquals("购买盗抢保障（1/3）", ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());

        // step 1: vehicle, buy date, price, invoice photo
        fillVehicle(a, "2");
        pickPhoto(a, R.id.add_invoice, "invoiceString", "invoice");
        CarSteps.tap(a.findViewById(R.id.btnStep1));
        // Step 1 advances only because an invoice photo was set; stepOneRefusedWithoutInvoicePhoto
        // covers the opposite case.
        assertEquals(View.VISIBLE, a.findViewById(R.id.page2).getVisibility());

        // step 2: owner, ID photos, the owner's phone checked by SMS
        ((EditText) a.findViewById(R.id.ed_name)).setText("李四");
        ((EditText) a.findViewById(R.id.ed_idCard)).setText("510104199001011234");
        ((EditText) a.findViewById(R.id.ed_phone)).setText(phone);
        pickPhoto(a, R.id.add_id_front, "idFrontString", "idFront");
        pickPhoto(a, R.id.add_id_back, "idBackString", "idBack");
        // Remembers the last SMS sent to this phone at login, so the wait below can tell when a
        // new one has been sent.
        String loginSms = TestBackend.server().lastSms(phone);
        CarSteps.tap(a.findViewById(R.id.tv_sms));
        // Tapping send-SMS first shows an image captcha dialog, which appears only after a backend
        // call.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_input) != null);
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((EditText) captcha.findViewById(R.id.et_input)).setText(TestBackend.server().captcha(IDUtils.INSTANCE.getUUID(RuntimeEnvironment.getApplication())));
        // The captcha answer comes from the backend, keyed by this device's UUID from IDUtils.
        captcha.findViewById(R.id.btnConfirm).performClick();
        // Waits until the backend has sent a new SMS, different from the remembered login one; its
        // text is then typed as the code.
        TestBackend.idleUntil(() -> !loginSms.equals(TestBackend.server().lastSms(phone)));
        ((EditText) a.findViewById(R.id.ed_sms)).setText(TestBackend.server().lastSms(phone));
        CarSteps.tap(a.findViewById(R.id.btnStep2));
        // Page 3 shows only after the SMS code has been checked asynchronously, so this waits
        // rather than asserting at once.
        TestBackend.idleUntil(() -> a.findViewById(R.id.page3).getVisibility() == View.VISIBLE);
        assertEquals("购买盗抢保障（3/3）", ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());
        TextView pay = a.findViewById(R.id.tv_protection_pay);
        // The quoted price loads after page 3 opens and stays empty until then; it is compared
        // with the stored payPrice at the end.
        TestBackend.idleUntil(() -> !pay.getText().toString().isEmpty());

        // step 3: the store (from the store screen), the agreement, submit
        CarSteps.clearStarted();
        CarSteps.tap(a.findViewById(R.id.tv_store));
        // The store picker is started for a result, and the recorded request intent is needed to
        // build the picker and to return its answer.
        Intent storeRequest = shadowOf(a).getNextStartedActivityForResult().intent;
        ProtectionSelectStoreActivity store = Robolectric.buildActivity(ProtectionSelectStoreActivity.class, storeRequest).setup().get();
        ((EditText) store.findViewById(R.id.edit)).setText("骑风徐汇旗舰店");
        // the typed name is searched after a debounce: the screen shows the one match before it closes
        RecyclerView stores = store.findViewById(R.id.list);
        // The search runs after a debounce, so this waits until exactly one store matches before
        // confirming.
        TestBackend.idleUntil(() -> stores.getAdapter().getItemCount() == 1);
        CarSteps.tap(store.findViewById(R.id.tv_ok));
        assertTrue(store.isFinishing());
        // The two activities are built separately, so the picker's result code and intent are
        // passed back to the form by hand.
        shadowOf(a).receiveResult(storeRequest, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        assertEquals("骑风徐汇旗舰店", ((TextView) a.findViewById(R.id.tv_store)).getText().toString());
        ((CheckBox) a.findViewById(R.id.cb_read)).setChecked(true);
        CarSteps.clearStarted();
        CarSteps.tap(a.findViewById(R.id.btnStep3));
        // Submitting finishes the form once the backend has stored the order.
        TestBackend.idleUntil(a::isFinishing);

        JsonObject stored = null;
        // Keeps the last insurance row whose vin matches, which is the order just submitted.
        for (JsonObject p : TestBackend.server().table("insurance")) if (vin.equals(p.get("vin").getAsString())) stored = p;
        assertNotNull(stored);
        assertEquals(1, stored.get("status").getAsInt());
        assertEquals("李四", stored.get("vehicleName").getAsString());
        assertEquals("骑风徐汇旗舰店", stored.get("salesStore").getAsString());
        // One invoice image from step 1 and two ID images, front and back, from step 2.
        assertEquals(1, stored.getAsJsonArray("biillVehicleImgList").size());
        assertEquals(2, stored.getAsJsonArray("drivingPersonImgList").size());
        // The stored payPrice divided by 10000 and formatted by moneyKeepFourString must reproduce
        // the quoted text; for example, a payPrice of 1234 becomes 0.1234 before formatting.
        assertEquals(MapUtil.moneyKeepFourString(stored.get("payPrice").getAsDouble() / 10000), pay.getText().toString());   // the quoted price
        Intent detail = CarSteps.nextStarted();
        assertEquals(ProtectionOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the new row's id, not its orderNo, as orderCode.
        assertEquals(stored.get("id").getAsString(), detail.getStringExtra("orderCode"));
    }

    @Test
    public void brandPickerOpensFromTheFormWithoutACarId() {
        ProtectionAddActivity a = open("13910100303", "LT10BUY0000003003");
        CarSteps.tap(a.findViewById(R.id.btn_brand));
        // SelectBrandActivity must start from the form even though the form passes no car id.
        SelectBrandActivity brands = CarSteps.started(SelectBrandActivity.class);
        FamiliarRecyclerView list = brands.findViewById(R.id.frv);
        // Waits until the brand list has two children, which is the number of brands the backend
        // serves here.
        TestBackend.idleUntil(() -> list.getChildCount() == 2);
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void stepOneRefusedWithoutInvoicePhoto() {
        ProtectionAddActivity a = open("13910100302", "LT10BUY0000003002");
        fillVehicle(a, "2");
        CarSteps.tap(a.findViewById(R.id.btnStep1));
        // Step 1 is refused with a toast asking for the invoice image, and the form stays on page
        // 1.
        assertEquals("请选择购车发票图片", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.page1).getVisibility());
        assertFalse(a.findViewById(R.id.page2).getVisibility() == View.VISIBLE);
    }
}
