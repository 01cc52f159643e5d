/*
 * Checks the update prompt shown when main opens and the backend offers a version, with the last
 * offerVersion argument choosing optional (0) or forced (1). The offered file is either served
 * through HomeTab.serveFile or points at a path the server lacks. Tests press the dialog's ok,
 * cancel or back, then check the saved APK bytes, whether main is finishing, and toasts. setUp
 * marks the popup banner as seen today so its dialog is not the one read. tearDown restores the
 * 2.1.1 offer and its message so later tests meet no prompt.
 */
package com.quick.ui.home.v3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.quick.R;
import com.quick.test.HomeTab;
import com.quick.test.TestAccounts;
import com.quick.test.TestBackend;
import com.quick.ui.main.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 15: the home tab's update check, optional and forced, against the version the backend offers. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    /**
     * The optional test polls for this length, and the saved file is compared with these exact
     * bytes.
     */
    private static final byte[] APK = "PK-stand-in-apk-2.2.0".getBytes(StandardCharsets.UTF_8);

    @Before
    public void setUp() {
        TestBackend.server();
        HomeTab.popupBannerSeenToday(true);
    }

    @After
    public void tearDown() {
        HomeTab.offerVersion("2.1.1", "https://h5.fleetapp.example/app/latest.apk", 0);
        TestBackend.server().data().getAsJsonObject("appVersion").addProperty("message", "已是最新版本");
    }

    /** Opens main and waits for the update dialog. */
    private static Dialog updateDialog(MainActivity[] main) {
        main[0] = HomeTab.openMain();
        // Waits for a dialog that has the ok button, not just any dialog, because another dialog
        // can be the latest one first.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.kongzue_ok) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("升级提示", ((TextView) d.findViewById(R.id.kongzue_title)).getText().toString());
        return d;
    }

    private static File apk(MainActivity main) {
        // Prefers the external cache directory and falls back to the internal cache when there is
        // none; the name carries version 2.2.0, so it only matches tests that offer that version.
        File dir = main.getExternalCacheDir() != null ? main.getExternalCacheDir() : main.getCacheDir();
        return new File(dir, "motorKai2.2.0.apk");
    }

    @Test
    public void optionalUpdateDownloadsTheApkAndKeepsTheAppOpen() throws Exception {
        TestAccounts.login("13960000015");
        HomeTab.offerVersion("2.2.0", HomeTab.serveFile("app-2.2.0.apk", APK), 0);
        MainActivity[] main = new MainActivity[1];
        Dialog d = updateDialog(main);
        assertEquals("新版本可用", ((TextView) d.findViewById(R.id.kongzue_message)).getText().toString());
        assertEquals("暂不升级", ((TextView) d.findViewById(R.id.kongzue_cancel)).getText().toString());

        d.findViewById(R.id.kongzue_ok).performClick();
        File apk = apk(main[0]);
        // The download runs in the background, so this polls until the file has all of APK's
        // bytes.
        TestBackend.idleUntil(() -> apk.length() == APK.length);

        assertFalse(d.isShowing());
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        // In the optional case the app stays open after downloading.
        assertFalse(main[0].isFinishing());
    }

    @Test
    public void forcedUpdateCannotBeSkipped() throws Exception {
        TestAccounts.login("13960000016");
        HomeTab.offerVersion("2.2.0", HomeTab.serveFile("app-2.2.0.apk", APK), 1);
        MainActivity[] main = new MainActivity[1];
        Dialog d = updateDialog(main);
        assertEquals("重要更新，请升级", ((TextView) d.findViewById(R.id.kongzue_message)).getText().toString());

        // On a forced prompt, back must leave the dialog showing, and the dialog must report that
        // it is not cancelable.
        d.onBackPressed();
        assertTrue(d.isShowing());
        assertFalse(shadowOf(d).isCancelable());

        // On a forced prompt, declining closes main instead of only dismissing the dialog.
        d.findViewById(R.id.kongzue_cancel).performClick();
        assertTrue(main[0].isFinishing());
    }

    @Test
    public void versionsAreComparedPartByPartAsNumbers() throws Exception {
        TestAccounts.login("13960000029");
        // Compared as text, "10.0.0" sorts before versions starting with "2", so seeing the forced
        // prompt shows that 10 is read as a number larger than the installed first part.
        HomeTab.offerVersion("10.0.0", HomeTab.serveFile("app-10.0.0.apk", APK), 1);
        Dialog d = updateDialog(new MainActivity[1]);
        assertEquals("重要更新，请升级", ((TextView) d.findViewById(R.id.kongzue_message)).getText().toString());
    }

    @Test
    public void forcedUpdateDownloadsTheApkThenClosesTheApp() throws Exception {
        TestAccounts.login("13960000017");
        HomeTab.offerVersion("2.2.0", HomeTab.serveFile("app-2.2.0.apk", APK), 1);
        MainActivity[] main = new MainActivity[1];
        Dialog d = updateDialog(main);

        d.findViewById(R.id.kongzue_ok).performClick();
        TestBackend.idleUntil(() -> main[0].isFinishing());

        assertTrue(main[0].isFinishing());
        assertArrayEquals(APK, Files.readAllBytes(apk(main[0]).toPath()));
    }

    @Test
    public void failedForcedDownloadClosesTheApp() {
        TestAccounts.login("13960000018");
        // The server has no file at this path, so the download fails.
        HomeTab.offerVersion("2.2.0", TestBackend.server().baseUrl() + "api/files/no-such-apk", 1);
        MainActivity[] main = new MainActivity[1];
        Dialog d = updateDialog(main);

        d.findViewById(R.id.kongzue_ok).performClick();
        TestBackend.idleUntil(() -> main[0].isFinishing());

        assertTrue(main[0].isFinishing());
        // A failed forced download still closes main, after showing the failure toast.
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }
}
