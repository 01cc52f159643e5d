/*
 * Runs account settings flows from the settings screen against the stub server: changing the
 * password with the old one or by SMS, changing the bound phone in two SMS-checked steps, and
 * managing shipping addresses. fromSettings signs in, opens settings and starts the screen a row
 * launches. requestSms answers the picture captcha with the code the server drew for this device.
 * tapUntilLogin waits until the app sends the user back to login, which ends each credential
 * change. Server users and tables are read directly to check what was stored, with passwords kept
 * as MD5 hashes.
 */
package com.quick.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.i9i9.util.MD5;

import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.stub.server.StubServer;
import com.quick.test.MeSteps;
import com.quick.test.TestBackend;
import com.quick.ui.login.LoginActivity;
import com.quick.utils.IDUtils;
import ch.ielse.view.SwitchView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings that change the account: password (old one or SMS), bound phone, shipping addresses. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAccountTest {
    /**
     * Set in setUp before each test; users, captchas, SMS codes and tables are read from it.
     */
    private StubServer server;
    /**
     * Used to get the device UUID under which the server keeps the captcha code.
     */
    private Application app;

    @Before
    public void setUp() {
        server = TestBackend.server();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        MeSteps.closeAll();
    }

    /** Opens settings for a signed-in phone and taps one of its rows. */
    private <T extends Activity> T fromSettings(String phone, int row) {
        MeSteps.signIn(phone);
        // Clears earlier intents, so next() returns the one the row starts.
        MeSteps.clearStarted();
        SettingActivity settings = MeSteps.open("/route/user/setting");
        MeSteps.click(settings.findViewById(row));
        return MeSteps.start(MeSteps.next());
    }

    /** "重新发送": the picture captcha dialog, answered with the code the backend drew, then the SMS and its countdown. */
    private void requestSms(Activity page) {
        // Remembers the current latest dialog, so the wait below sees the captcha dialog as a new
        // one.
        Dialog before = ShadowDialog.getLatestDialog();
        MeSteps.click(page.findViewById(R.id.tv_send_again));
        MeSteps.until(() -> ShadowDialog.getLatestDialog() != before);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_input)).setText(server.captcha(IDUtils.INSTANCE.getUUID(app)));
        MeSteps.click(d.findViewById(R.id.btnConfirm));
        // The send button is disabled while its countdown runs, which shows that the SMS went out.
        MeSteps.until(() -> !page.findViewById(R.id.tv_send_again).isEnabled());
    }

    /** Taps a button and runs the main looper until the app asks for the login screen; returns that intent's class. */
    private String tapUntilLogin(Activity page, int button) {
        MeSteps.clearStarted();
        MeSteps.click(page.findViewById(button));
        // A one-element array lets the lambda keep the first started class across polls; later
        // intents are ignored, so the wait ends only if that first one is the login screen.
        String[] next = {null};
        MeSteps.until(() -> {
            android.content.Intent i = MeSteps.next();
            if (i != null && next[0] == null) next[0] = i.getComponent().getClassName();
            return next[0] != null && next[0].equals(LoginActivity.class.getName());
        });
        return next[0];
    }

    @Test
    public void passwordIsChangedWithTheOldOne() {
        // Signs in first so that the backend user exists before its password hash is set;
        // fromSettings signs in again.
        MeSteps.signIn("13911000030");
        JsonObject user = server.user("13911000030");
        user.addProperty("_password", MD5.toMD5("oldpass123"));
        UpdatePassActivity page = fromSettings("13911000030", R.id.tv_update_pass);

        ((EditText) page.findViewById(R.id.et_old_pwd)).setText("wrongpass1");
        ((EditText) page.findViewById(R.id.et_new_pwd)).setText("12345678");
        MeSteps.click(page.findViewById(R.id.btn_next));
        // With new password 12345678 the page refuses the change before the backend is asked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请输入正确的密码"));

        ((EditText) page.findViewById(R.id.et_new_pwd)).setText("newpass456");
        // More than a second passes before each retry tap.
        MeSteps.settle(1100);
        MeSteps.click(page.findViewById(R.id.btn_next));
        // Once the new password is accepted on the page, the backend rejects the wrong old one.
        MeSteps.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.et_old_pwd)).setText("oldpass123");
        MeSteps.settle(1100);
        assertEquals(LoginActivity.class.getName(), tapUntilLogin(page, R.id.btn_next));
        // The backend now holds the MD5 of the new password.
        assertEquals(MD5.toMD5("newpass456"), user.get("_password").getAsString());
        assertTrue(ShadowToast.showedToast("密码设置成功"));
    }

    @Test
    public void passwordIsChangedBySms() {
        UpdatePassActivity byOld = fromSettings("13911000031", R.id.tv_update_pass);
        MeSteps.click(byOld.findViewById(R.id.tv_by_code));
        UpdatePassBySmsActivity page = MeSteps.start(MeSteps.next());
        // The phone is shown masked, with its country prefix.
        assertEquals("+86 139****0031", ((TextView) page.findViewById(R.id.tv_phone)).getText().toString());

        requestSms(page);
        // After sending, the resend label turns into a countdown.
        assertTrue(((TextView) page.findViewById(R.id.tv_send_again)).getText().toString().endsWith("s后可重发"));

        ((EditText) page.findViewById(R.id.et_code)).setText(server.lastSms("13911000031"));
        ((EditText) page.findViewById(R.id.et_new_pwd)).setText("smspass789");
        assertEquals(LoginActivity.class.getName(), tapUntilLogin(page, R.id.btn_next));
        assertEquals(MD5.toMD5("smspass789"), server.user("13911000031").get("_password").getAsString());
    }

    @Test
    public void boundPhoneIsChangedAfterBothPhonesAnsweredTheirSms() {
        // Step one checks the current phone by SMS; step two sends a code to the new phone, and
        // only then is the cellphone changed.
        UpdatePhoneOneActivity one = fromSettings("13911000032", R.id.tv_update_phone);
        JsonObject user = server.user("13911000032");
        requestSms(one);
        ((EditText) one.findViewById(R.id.et_code)).setText(server.lastSms("13911000032"));
        MeSteps.clearStarted();
        MeSteps.click(one.findViewById(R.id.btn_next));
        android.content.Intent[] step2 = {null};
        // The assignment inside the condition keeps the started intent for the next line.
        MeSteps.until(() -> (step2[0] = MeSteps.next()) != null);
        UpdatePhoneTwoActivity two = MeSteps.start(step2[0]);

        ((EditText) two.findViewById(R.id.ed_phone)).setText("13911000033");
        requestSms(two);
        ((EditText) two.findViewById(R.id.et_code)).setText(server.lastSms("13911000033"));

        assertEquals(LoginActivity.class.getName(), tapUntilLogin(two, R.id.btn_next));
        // The object fetched under the old phone now holds the new number, so the server changed
        // it in place.
        assertEquals("13911000033", user.get("cellphone").getAsString());
        assertTrue(ShadowToast.showedToast("绑定成功"));
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() {
        AddressManagerActivity list = fromSettings("13911000034", R.id.addressManager);
        RecyclerView rows = list.findViewById(R.id.list);

        // District 0 and district 1 give different districts, as addAddress checks.
        addAddress(list, "张三", "13911000035", 0, "一号");
        addAddress(list, "李四", "13911000036", 1, "二号");
        List<JsonObject> stored = server.table("addresses");
        // The last two table rows are the two just added, oldest first.
        JsonObject first = stored.get(stored.size() - 2), second = stored.get(stored.size() - 1);
        assertEquals("上海市", first.get("provinceName").getAsString());
        assertEquals("徐汇区", first.get("areaName").getAsString());
        assertEquals("浦东新区", second.get("areaName").getAsString());
        // The first address added becomes the default, the second does not.
        assertTrue(first.get("defaultAddress").getAsBoolean());
        assertFalse(second.get("defaultAddress").getAsBoolean());

        reload(list);
        MeSteps.until(() -> rows.getChildCount() == 2);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 1 is the second address; switching it to default takes the flag off the first.
        AddressEditActivity edit = editRow(list, 1);
        ((EditText) edit.findViewById(R.id.editDetail)).setText("二号楼三层");
        SwitchView makeDefault = edit.findViewById(R.id.switchView);
        MeSteps.click(makeDefault);
        assertTrue(makeDefault.isOpened());
        save(edit, R.id.btnSave, "保存成功");
        assertEquals("二号楼三层", second.get("addressDetail").getAsString());
        assertTrue(second.get("defaultAddress").getAsBoolean());
        assertFalse(first.get("defaultAddress").getAsBoolean());

        reload(list);
        MeSteps.until(() -> rows.getChildCount() == 2);
        // Row 0 is still the first address; its delete button sits on the edit page and finishes
        // it like a save.
        save(editRow(list, 0), R.id.deleteAddress, "删除成功");
        reload(list);
        MeSteps.until(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, rows.getAdapter().getItemCount());
        // contains compares JsonObjects by content, so no row equal to the first address may
        // remain.
        assertFalse(server.table("addresses").contains(first));
    }

    // ------------------------------------------------------------------ address steps

    /** "添加新地址" in the toolbar, the fields, the area picker (province, city, the district at index district), save. */
    private void addAddress(AddressManagerActivity list, String name, String phone, int district, String detail) {
        ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(0, 0);
        AddressEditActivity edit = MeSteps.start(MeSteps.next());
        // A new address has no delete button.
        assertEquals(View.GONE, edit.findViewById(R.id.deleteAddress).getVisibility());
        ((EditText) edit.findViewById(R.id.editName)).setText(name);
        ((EditText) edit.findViewById(R.id.editPhone)).setText(phone);
        ((EditText) edit.findViewById(R.id.editDetail)).setText(detail);

        Dialog before = ShadowDialog.getLatestDialog();
        MeSteps.click(edit.findViewById(R.id.selectArea));
        MeSteps.until(() -> ShadowDialog.getLatestDialog() != before);
        // Province and city both take their first entry; the district index picks the third level.
        pickArea(0);
        pickArea(0);
        pickArea(district);
        // The area field shows the three levels on separate lines.
        assertEquals("上海市\n上海市\n" + (district == 0 ? "徐汇区" : "浦东新区"),
                ((TextView) edit.findViewById(R.id.selectArea)).getText().toString());
        save(edit, R.id.btnSave, "保存成功");
    }

    /** Taps a row of the area picker once its list has loaded. */
    private void pickArea(int index) {
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView areas = picker.findViewById(R.id.addressRv);
        // Waits until the list has more laid-out rows than the index, so getChildAt returns a
        // view.
        MeSteps.until(() -> areas.getChildCount() > index);
        MeSteps.click(areas.getChildAt(index));
        // settle lets the next level load before the next pick.
        MeSteps.settle(200);
    }

    private AddressEditActivity editRow(AddressManagerActivity list, int index) {
        RecyclerView rows = list.findViewById(R.id.list);
        // getChildAt counts laid-out views, so the index is a position on screen and the row must
        // be visible.
        MeSteps.click(rows.getChildAt(index).findViewById(R.id.itemEdit));
        return MeSteps.start(MeSteps.next());
    }

    private void save(Activity edit, int button, String toast) {
        MeSteps.click(edit.findViewById(button));
        // Used for both saving and deleting: waits for the page to finish, then checks its last
        // toast.
        MeSteps.until(edit::isFinishing);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private void reload(AddressManagerActivity list) {
        // Brings the list back through MeSteps.comeBack; callers then wait for its rows.
        MeSteps.comeBack(list);
    }
}
