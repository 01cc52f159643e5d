package com.quick.ui.web;

import static org.junit.Assert.assertEquals;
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
import com.yuyh.library.imgsel.ui.ISCameraActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        UserInfoBean user = MeSteps.signIn("13912000461");
        MallWebViewActivity page = MallOrderSteps.mallPage("https://h5.mall.example/mall/#/home");
        WebView web = page.findViewById(R.id.web);

        MallOrderSteps.call(page, "h5GetToken");
        assertEquals("javascript:h5JsMethod('" + UserCache.INSTANCE.getAccess_token() + "')", shadowOf(web).getLastEvaluatedJavascript());

        MallOrderSteps.call(page, "h5Share");
        MeSteps.click(MallOrderSteps.inDialog(R.id.tvUrl));
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/payParkinge?isShare=true&inviterId=" + user.getId()));

        MeSteps.clearStarted();
        MallOrderSteps.call(page, "h5CellPhone", "13912000460");
        MeSteps.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent dial = MeSteps.next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13912000460", dial.getDataString());

        // the page asks for a photo: the camera screen returns one, the page gets it as base64
        MallOrderSteps.call(page, "openCamera");
        Intent camera = MeSteps.next();
        assertEquals(ISCameraActivity.class.getName(), camera.getComponent().getClassName());
        File photo = CarSteps.qrPicture("h12a-mall-photo.png", "photo");
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("result", photo.getPath()));
        MeSteps.until(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("javascript:h5JsTest(\"data:image/jpeg;base64,"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("javascript:h5JsTest(\"data:image/jpeg;base64,/9j/"));

        MallOrderSteps.call(page, "h5Close");
        assertTrue(page.isFinishing());
    }

    @Test
    public void weChatPayLinkWithoutWeChatAsksToInstallItAndAnExpiredSessionReturnsToLogin() throws Exception {
        MeSteps.signIn("13912000462");
        MallWebViewActivity page = MallOrderSteps.mallPage("https://h5.mall.example/mall/#/appMallPay");
        WebView web = page.findViewById(R.id.web);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        try {
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=wx12"));
        } finally {
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        }
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        MallOrderSteps.call(page, "h5SignOut");
        assertEquals("", UserCache.INSTANCE.getAccess_token());
        MeSteps.clearStarted();
        MallOrderSteps.tapInDialog("确定");
        assertEquals("com.quick.ui.login.LoginActivity", MeSteps.next().getComponent().getClassName());
    }
}
