/*
 * Robolectric tests for the Me tab of the main screen and the pages it opens, run against a stub
 * server whose user records and tables are edited directly. setUp keeps the server and the
 * application. Each test signs in an account and opens the Me tab through openMeTab. It then taps
 * a row by its text and starts the screen whose intent MeSteps.next() returns. tearDown closes the
 * screens afterwards. The tests check the admin-only vehicle control row, the medal list and medal
 * sharing, feedback with two uploaded pictures, and the about page's agreement link and dial
 * intent.
 */
package com.quick.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.repository.UserCache;
import com.quick.stub.server.StubServer;
import com.quick.test.MeSteps;
import com.quick.test.TestBackend;
import com.quick.ui.main.MainActivity;
import com.quick.ui.web.MallWebViewActivity;
import com.quick.ui.web.WebH5ViewActivity;
import com.quick.utils.Constant;
import com.quick.utils.storage.PreferencesUtil;
import com.yuyh.library.imgsel.ui.ISListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Me tab (MainActivity's second page) and the screens it opens: medals, feedback, about, service phone, admin row. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * The server is the stub from TestBackend; tests seed user records through it and read stored
     * rows from it.
     */
    private StubServer server;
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

    /** Main started by its route, switched to the Me tab, with the admin check answered. */
    private View openMeTab() {
        MainActivity main = MeSteps.open("/route/main/main");
        // mainTab4 is the tab button that switches MainActivity to the Me page.
        MeSteps.click(main.findViewById(R.id.mainTab4));
        View root = main.getWindow().getDecorView();
        // The "设置" row appearing shows the Me page has been drawn.
        MeSteps.until(() -> MeSteps.text(root, "设置") != null);
        // settle(500) gives late answers time to apply before the test looks for rows.
        MeSteps.settle(500);
        // Starts are cleared so that the next tap's intent is the first one next() returns.
        MeSteps.clearStarted();
        return root;
    }

    @Test
    public void vehicleControlRowShowsForAnAdminOnly() {
        MeSteps.signIn("13911000001");
        // An account without the admin flag gets no "车辆控制" row.
        assertNull(MeSteps.text(openMeTab(), "车辆控制"));

        MeSteps.signIn("13911000002");
        // The admin flag is set on the server before the tab opens, so that the admin check the
        // tab makes sees it.
        server.user("13911000002").addProperty("_admin", true);
        View me = openMeTab();
        MeSteps.tap(me, "车辆控制");
        Intent web = MeSteps.next();
        assertEquals(MallWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The opened page's address must end with "token=" and the access token cached in
        // UserCache.
        assertTrue(web.getStringExtra(MallWebViewActivity.TAG_DATA).endsWith("token=" + UserCache.INSTANCE.getAccess_token()));
    }

    @Test
    public void medalsComeFromTheUserInfoAndAnEarnedOneIsShared() throws Exception {
        JsonArray medals = new JsonArray();
        medals.add(medal("m1", "安全骑士", true, 1700000000000L));
        // A medal that is not earned has a null acquire time.
        medals.add(medal("m2", "夜行者", false, null));
        MeSteps.signIn("13911000003");
        server.user("13911000003").add("medalModelInfoList", medals);
        // The user info is refreshed after the server edit, so the app's copy carries the medal
        // list the Me tab shows.
        MeSteps.refreshUserInfo();

        View me = openMeTab();
        RecyclerView row = me.findViewById(R.id.rvMedalList);
        assertEquals(2, row.getAdapter().getItemCount());
        MeSteps.click(row.getChildAt(0));
        MyMedalActivity page = MeSteps.start(MeSteps.next());
        RecyclerView grid = page.findViewById(R.id.recyclerView);
        MeSteps.until(() -> grid.getChildCount() == 2);

        // Grid child 1 is the medal that is not earned: its dialog shows "未获得" and hides the share
        // button.
        MeSteps.click(grid.getChildAt(1));
        Dialog locked = ShadowDialog.getLatestDialog();
        assertEquals("未获得", ((TextView) locked.findViewById(R.id.tvDate)).getText().toString());
        assertEquals(View.GONE, locked.findViewById(R.id.btnShare).getVisibility());
        MeSteps.click(locked.findViewById(R.id.ivClose));

        MeSteps.click(grid.getChildAt(0));
        Dialog earned = ShadowDialog.getLatestDialog();
        // The description is medalHint, which medal() builds as the name plus " hint".
        assertEquals("安全骑士 hint", ((TextView) earned.findViewById(R.id.tvDesc)).getText().toString());
        MeSteps.click(earned.findViewById(R.id.btnShare));
        Intent shareIntent = MeSteps.next();
        assertEquals(MedalShareActivity.class.getName(), shareIntent.getComponent().getClassName());

        MedalShareActivity share = MeSteps.start(shareIntent);
        // The main looper is advanced 600 ms so that the share dialog, shown some time after the
        // share screen starts, is up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Dialog shareDialog = ShadowDialog.getLatestDialog();
        assertTrue(shareDialog.isShowing());
        // "更多": the picture is saved and handed to the system share through the app's file provider
        MeSteps.click(shareDialog.findViewById(R.id.tv_system));
        Intent chooser = MeSteps.next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The picture's URI is the EXTRA_STREAM of the intent wrapped inside the chooser.
        Uri picture = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // An authority equal to the package name shows the URI comes from the app's own file
        // provider.
        assertEquals(app.getPackageName(), picture.getAuthority());
        // The provider path carries a "/root" prefix in front of the absolute file path, so it is
        // stripped to read the file.
        byte[] saved = Files.readAllBytes(new File(picture.getPath().replaceFirst("^/root", "")).toPath());
        // FF D8 is the JPEG start-of-image marker.
        assertTrue(saved[0] == (byte) 0xFF && saved[1] == (byte) 0xD8);      // the saved JPEG
        // The share screen finishes once it has handed the picture off.
        assertTrue(share.isFinishing());
    }

    @Test
    public void feedbackIsSentWithTwoImages() throws Exception {
        MeSteps.signIn("13911000004");
        MeSteps.tap(openMeTab(), "反馈建议");
        FeedbackActivity page = MeSteps.start(MeSteps.next());

        RecyclerView grid = page.findViewById(R.id.recyclerview);
        // The grid starts with a single cell, which opens the picture picker.
        MeSteps.until(() -> grid.getChildCount() == 1);
        MeSteps.click(grid.getChildAt(0));
        // The picker is started for a result, and receiveResult hands back the two paths under the
        // "result" key, as the picker would.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(ISListActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(image("a.jpg"));
        picked.add(image("b.jpg"));
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", picked));
        // The counter reads "2" after two pictures are taken.
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_img_length)).getText().toString());

        // Choosing rb_app is what makes the stored type "APP".
        MeSteps.click(page.findViewById(R.id.rb_app));
        ((EditText) page.findViewById(R.id.ed_content)).setText("提醒太晚了");
        MeSteps.click(page.findViewById(R.id.btn_commit));
        MeSteps.until(page::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The newest row of the feedback table holds this submission.
        JsonObject stored = last(server.table("feedback"));
        assertEquals("提醒太晚了", stored.get("content").getAsString());
        assertEquals("APP", stored.get("type").getAsString());
        assertEquals(2, stored.getAsJsonArray("images").size());
        for (JsonElement picture : stored.getAsJsonArray("images")) {     // pictures the backend serves (JPEG)
            // Each stored picture is fetched from the backend; a JPEG marker at its start shows
            // that the real image bytes were uploaded.
            byte[] served = TestBackend.fetch(picture.getAsString());
            assertTrue(served.length > 2 && served[0] == (byte) 0xFF && served[1] == (byte) 0xD8);
        }
    }

    @Test
    public void aboutShowsVersionAndAgreementAndDialsTheStoredServicePhone() {
        MeSteps.signIn("13911000005");
        // The service phone is kept under Constant.SAVE_KEY_PHONE, and the dial intent below must
        // carry it.
        PreferencesUtil.putString(app, Constant.SAVE_KEY_PHONE, "400-123-4567");
        // The agreement address is read from the "save_key_security_agreement" preference.
        PreferencesUtil.putString(app, "save_key_security_agreement", "https://h5.example/privacy");
        MeSteps.tap(openMeTab(), "关于我们");
        AboutActivity about = MeSteps.start(MeSteps.next());
        assertEquals("摩托小E V2.1.1", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        MeSteps.click(about.findViewById(R.id.tv_privacy));
        Intent web = MeSteps.next();
        assertEquals(WebH5ViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.example/privacy", web.getStringExtra(WebH5ViewActivity.TAG_DATA));

        MeSteps.click(about.findViewById(R.id.layout_phone));
        // The latest dialog is an AppCompat AlertDialog, and its positive button starts the dial.
        AlertDialog dial = (AlertDialog) ShadowDialog.getLatestDialog();
        MeSteps.click(dial.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent call = MeSteps.next();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial intent uses ACTION_DIAL with a "tel:" URI, so the number is only shown in the
        // dialer, not called.
        assertEquals("tel:400-123-4567", call.getDataString());
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject medal(String id, String name, boolean earned, Long at) {
        // The medal object carries the fields the Me tab and the medal page read; the icon is left
        // empty.
        JsonObject m = new JsonObject();
        m.addProperty("medalId", id);
        m.addProperty("medalName", name);
        m.addProperty("medalIcon", "");
        m.addProperty("medalHint", name + " hint");
        m.addProperty("medalStatus", earned);
        // Gson stores a null Long as JSON null, which marks a medal that is not earned.
        m.addProperty("acquireTime", at);
        return m;
    }

    /** A small real JPEG in the app's cache dir, as the picture list would hand back. */
    private String image(String name) throws Exception {
        // The picture is written to the cache dir under the given name, so each call with a new
        // name makes a new file.
        File f = new File(app.getCacheDir(), name);
        // A 40 by 30 bitmap filled with one colour is compressed as JPEG at quality 90, so the
        // file is a real, decodable picture.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366AA);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The absolute path is returned because the picker result passes paths, not URIs.
        return f.getAbsolutePath();
    }

    private static JsonObject last(List<JsonObject> rows) {
        // A missing table fails here, and an empty one throws on get, so either way the test fails
        // rather than passing.
        assertNotNull(rows);
        return rows.get(rows.size() - 1);
    }
}
