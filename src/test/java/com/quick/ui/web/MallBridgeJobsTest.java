/*
 * Robolectric tests of MallWebViewActivity and the calls its script makes through the AndroidJs
 * bridge. MallOrderSteps.call invokes a bridge method by name. The results are read as the
 * JavaScript the page last evaluated in its WebView, plus dialogs, the clipboard, started intents
 * and toasts. The first test launches SplashActivity and waits for it before opening the mall
 * page. It then walks through getting the token, sharing, dialling, sending a photo, denying the
 * token to another host, and closing. The second test checks a weixin: link with no WeChat app
 * installed, and a sign-out called from a non-main thread, the way a WebView calls its bridge.
 */
package com.quick.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import com.quick.R;
import com.quick.entity.UserInfoBean;
import com.quick.repository.UserCache;
import com.quick.test.CarSteps;
import com.quick.test.MallOrderSteps;
import com.quick.test.MeSteps;
import com.quick.ui.launch.SplashActivity;
import com.quick.utils.Constant;
import com.quick.utils.storage.PreferencesUtil;
import com.yuyh.library.imgsel.ui.ISCameraActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Job 46: the mall H5 page (MallWebViewActivity) and what its script asks of the app through the AndroidJs bridge. */
@RunWith(RobolectricTestRunner.class)
public class MallBridgeJobsTest {

    @After
    public void tearDown() {
        MeSteps.closeAll();
    }

    @Test
    public void mallPageGetsTheTokenSharesDialsSendsAPhotoAndCloses() throws Exception {
        // The signed-in user's id is later expected in the shared link.
        UserInfoBean user = MeSteps.signIn("13912000461");
        // the launch stores the server's defaults, the H5 base among them, and refreshes the login
        String refresh = UserCache.INSTANCE.getRefresh_token();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Both conditions must hold: the H5 base must be stored, and the refresh token read before
        // the splash started must have been replaced.
        MeSteps.until(() -> !PreferencesUtil.getString(RuntimeEnvironment.getApplication(), Constant.SAVE_KEY_H5_URL).isEmpty()
                && !refresh.equals(UserCache.INSTANCE.getRefresh_token()));
        MallWebViewActivity page = MallOrderSteps.mallPage("https://h5.mall.example/mall/#/home");
        WebView web = page.findViewById(R.id.web);

        MallOrderSteps.call(page, "h5GetToken");
        // The token is expected as a single-quoted argument to h5JsMethod, built from the token
        // after the splash's refresh.
        assertEquals("javascript:h5JsMethod('" + UserCache.INSTANCE.getAccess_token() + "')", shadowOf(web).getLastEvaluatedJavascript());

        MallOrderSteps.call(page, "h5Share");
        MeSteps.click(MallOrderSteps.inDialog(R.id.tvUrl));
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends with the user's id, so a user with id 7 gives inviterId=7.
        assertEquals("https://h5.fleetapp.example/payParkinge?isShare=true&inviterId=" + user.getId(),
                clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Clearing before the call means the next intent read is the one the dial confirmation
        // starts.
        MeSteps.clearStarted();
        MallOrderSteps.call(page, "h5CellPhone", "13912000460");
        MeSteps.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent dial = MeSteps.next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills in the dialler with the number; it does not place the call.
        assertEquals("tel:13912000460", dial.getDataString());

        // the page asks for a photo: the camera screen returns one, the page gets it as base64
        MallOrderSteps.call(page, "openCamera");
        Intent camera = MeSteps.next();
        assertEquals(ISCameraActivity.class.getName(), camera.getComponent().getClassName());
        File photo = CarSteps.qrPicture("h12a-mall-photo.png", "photo");
        // Delivers the camera screen's result to the page, with the photo's path in the "result"
        // extra.
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("result", photo.getPath()));
        // String.valueOf turns a null last script into the text "null", so the wait keeps polling
        // instead of throwing.
        MeSteps.until(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("javascript:h5JsTest(\"data:image/jpeg;base64,"));
        // The assertion is stricter than the wait: it also checks the start of the encoded image
        // data.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("javascript:h5JsTest(\"data:image/jpeg;base64,/9j/"));

        // a page of another host gets no token
        web.loadUrl("https://elsewhere.example/");
        MallOrderSteps.call(page, "h5GetToken");
        // Once the WebView holds a URL on another host, h5GetToken must not hand the access token
        // to it.
        assertFalse(shadowOf(web).getLastEvaluatedJavascript().contains(UserCache.INSTANCE.getAccess_token()));

        MallOrderSteps.call(page, "h5Close");
        // h5Close finishes the activity hosting the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void weChatPayLinkWithoutWeChatAsksToInstallItAndAnExpiredSessionReturnsToLogin() throws Exception {
        MeSteps.signIn("13912000462");
        MallWebViewActivity page = MallOrderSteps.mallPage("https://h5.mall.example/mall/#/appMallPay");
        WebView web = page.findViewById(R.id.web);
        // With checkActivities on, Robolectric throws when no installed activity resolves an
        // intent, which stands for WeChat being absent. The finally block turns it off again even
        // if the assertion fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        try {
            // True means the app handled the weixin: link itself instead of letting the WebView
            // load it.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=wx12"));
        } finally {
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        }
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        // a WebView calls its bridge on a thread of its own
        Object bridge = shadowOf(web).getJavascriptInterface("AndroidJs");
        // A one-slot array lets the lambda hand its exception out, since captured locals must be
        // effectively final.
        Exception[] failed = new Exception[1];
        Thread bridgeThread = new Thread(() -> {
            try {
                // Reflection is used because the bridge is only known as an Object.
                bridge.getClass().getMethod("h5SignOut").invoke(bridge);
            } catch (Exception e) {
                failed[0] = e;
            }
        });
        bridgeThread.start();
        bridgeThread.join();
        // The background thread's failure is rethrown here so that it fails the test instead of
        // being lost.
        if (failed[0] != null) throw failed[0];
        // Gives the main looper time to run the work that the sign-out posted from the other
        // thread.
        MeSteps.settle(100);
        assertEquals("", UserCache.INSTANCE.getAccess_token());
        MeSteps.clearStarted();
        // The token is already empty before the dialog is confirmed; confirming it is what starts
        // LoginActivity.
        MallOrderSteps.tapInDialog("确定");
        assertEquals("com.quick.ui.login.LoginActivity", MeSteps.next().getComponent().getClassName());
    }
}
