/*
 * Walks through editing the user profile reached from the main screen's Me tab, checking each
 * change on screen and on the backend user JsonObject. Text fields go through an edit activity
 * started for result. The test starts that activity itself, saves through its toolbar, then passes
 * its result back with receiveResult, because Robolectric does not deliver activity results by
 * itself. Gender and profession are picked from AlertDialog lists, and the avatar is picked
 * through an ACTION_PICK intent answered with a local file.
 */
package com.quick.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.provider.SDataProvider;
import com.quick.test.CarSteps;
import com.quick.test.MeSteps;
import com.quick.test.TestBackend;
import com.quick.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Job 33: the profile opened from the Me tab's nickname, edited field by field (avatar too) and stored on the backend. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @After
    public void tearDown() {
        MeSteps.closeAll();
    }

    @Test
    public void profileEditsAreStoredOnTheBackendAndAnEmptyNameIsRefused() throws Exception {
        MeSteps.signIn("13911000040");
        JsonObject user = TestBackend.server().user("13911000040");
        MainActivity main = MeSteps.open("/route/main/main");
        // The fourth tab is the Me page; settle lets it load.
        MeSteps.click(main.findViewById(R.id.mainTab4));
        MeSteps.settle(300);
        // Clears earlier intents, so next() returns the profile launch.
        MeSteps.clearStarted();
        // The nickname view is reached through the parent of the menu list, that is, the Me page
        // layout.
        View me = (View) main.findViewById(R.id.rvMenuList).getParent();
        MeSteps.click(me.findViewById(R.id.tvNickName));
        PersonInfoActivity page = MeSteps.start(MeSteps.next());
        TextView nickname = page.findViewById(R.id.tv_nickname);
        // A user without a nickname shows the prompt; waiting for it means the page has loaded the
        // user.
        MeSteps.until(() -> "请设置昵称".contentEquals(nickname.getText()));

        // nickname: the edit page refuses an empty name, then returns the typed one
        MeSteps.click(page.findViewById(R.id.rel_nickname));
        ShadowActivity.IntentForResult edit = shadowOf(page).getNextStartedActivityForResult();
        UpdateNameActivity name = MeSteps.start(edit.intent);
        // The field starts empty, so the first save tries an empty name.
        assertEquals("", ((EditText) name.findViewById(R.id.et_input)).getText().toString());
        save(name);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        ((EditText) name.findViewById(R.id.et_input)).setText("小马哥");
        save(name);
        assertTrue(name.isFinishing());
        // Gives the edit page's result code and intent back to the profile, which then stores the
        // name on the backend and in the local user info.
        shadowOf(page).receiveResult(edit.intent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        MeSteps.until(() -> "小马哥".contentEquals(nickname.getText()));
        assertEquals("小马哥", user.get("nickname").getAsString());
        assertEquals("小马哥", SDataProvider.INSTANCE.getUserInfo().getNickname());

        // gender from its dialog
        MeSteps.click(page.findViewById(R.id.rel_gender));
        AlertDialog gender = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking position 1 picks the second entry; the page shows it, and the backend stores
        // gender W.
        gender.getListView().performItemClick(null, 1, 1);
        MeSteps.until(() -> "女".contentEquals(((TextView) page.findViewById(R.id.tv_sex)).getText()));
        assertEquals("W", user.get("gender").getAsString());

        // disguise profession from the backend's list
        MeSteps.click(page.findViewById(R.id.rel_occupation));
        AlertDialog profession = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 of the list the backend supplies carries code RIDER.
        profession.getListView().performItemClick(null, 1, 1);
        MeSteps.until(() -> "RIDER".equals(user.get("professionCode").getAsString()));
        assertEquals("外卖骑手", ((TextView) page.findViewById(R.id.tv_occupation)).getText().toString());

        // real name and emergency phone go to the security info
        edit(page, R.id.rel_name, "马小二");
        edit(page, R.id.rel_urgentnumber, "13911000049");
        // Only the later field is waited on; the real name is asserted right after and is expected
        // to be stored by then.
        MeSteps.until(() -> user.get("emergency_phone").getAsString().equals("13911000049"));
        assertEquals("马小二", user.get("real_name").getAsString());
        assertEquals("马小二", ((TextView) page.findViewById(R.id.tv_real_name)).getText().toString());

        // avatar from the album: uploaded, and stored as a picture the backend serves back
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MeSteps.click(page.findViewById(R.id.rel_photo));
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.kongzue_menu_items)).getChildAt(1).performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = CarSteps.qrPicture("h11-avatar.png", "avatar");
        // Answers the pick with a file URI, as an album would.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The avatar field becomes non-empty once the upload has been stored.
        MeSteps.until(() -> !user.get("avatar").getAsString().isEmpty());
        byte[] served = TestBackend.fetch(user.get("avatar").getAsString());
        // The served bytes must begin with the JPEG start-of-image marker FF D8; the length check
        // guards the two reads.
        assertTrue(served.length > 2 && served[0] == (byte) 0xFF && served[1] == (byte) 0xD8);
    }

    /** Opens a field's edit page, types the value, saves and hands the result back. */
    private static void edit(PersonInfoActivity page, int row, String value) {
        // Every text field opens the same UpdateNameActivity; RESULT_OK is passed here instead of
        // the page's own code, and settle gives the save time to reach the backend.
        MeSteps.click(page.findViewById(row));
        ShadowActivity.IntentForResult edit = shadowOf(page).getNextStartedActivityForResult();
        UpdateNameActivity name = MeSteps.start(edit.intent);
        ((EditText) name.findViewById(R.id.et_input)).setText(value);
        save(name);
        shadowOf(page).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        MeSteps.settle(300);
    }

    /** The edit page's "保存" action in its toolbar. */
    private static void save(UpdateNameActivity name) {
        ((Toolbar) name.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(0, 0);
    }
}
