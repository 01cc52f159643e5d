/*
 * Logs in with WeChat where the WeChat app is absent. The login buttons only show the
 * not-installed toast, and deliver feeds the answer WeChat would send straight into
 * WXEntryActivity. An OK answer for an unbound user leads through InputPhoneActivity, where a
 * phone is bound by SMS, to SetPwdActivity. For a user already bound, a cancel answer starts
 * nothing and an OK answer opens MainActivity.
 */
package com.quick.ui.login;

import static com.quick.test.LoginScreens.agreePrivacy;
import static com.quick.test.LoginScreens.answerCaptcha;
import static com.quick.test.LoginScreens.awaitStart;
import static com.quick.test.LoginScreens.awaitToast;
import static com.quick.test.LoginScreens.nextStarted;
import static com.quick.test.LoginScreens.openLogin;
import static com.quick.test.LoginScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.quick.R;
import com.quick.qymotor.wxapi.WXEntryActivity;
import com.quick.repository.UserCache;
import com.quick.stub.server.StubServer;
import com.quick.test.LoginScreens;
import com.quick.test.WeChatApp;
import com.quick.test.TestBackend;
import com.quick.ui.main.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 5: log in with WeChat from the third login tab. The WeChat app is absent, so its answer comes
 * as the intent it would send to WXEntryActivity; code 980 (a new WeChat user) leads to
 * InputPhoneActivity to bind a phone.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    /**
     * Builds WXEntryActivity from the answer intent, runs only its create step and idles so the
     * work it posts completes; the instance is returned so callers can check whether it finished.
     */
    static WXEntryActivity deliver(Intent answer) {
        ActivityController<WXEntryActivity> c = Robolectric.buildActivity(WXEntryActivity.class, answer).create();
        LoginScreens.idle();
        return c.get();
    }

    @Test
    public void newWeChatUserBindsPhoneThenSetsPassword() {
        String phone = "13950000501";
        // The code is derived from the phone, for example wx-13950000501, and the backend later
        // records the same value as the user's _openid.
        String wxCode = "wx-" + phone;
        StubServer server = TestBackend.server();
        LoginActivity login = openLogin();
        agreePrivacy(login);
        tap(login.findViewById(R.id.tab3));
        assertFalse(login.getMOtherLoginFragment().isHidden());
        tap(login.getMOtherLoginFragment().getView().findViewById(R.id.btnWeChatLogin));
        // With no WeChat app the request only shows this toast, so the login goes on solely
        // through deliver.
        awaitToast("该版本微信不支持或没有安装微信");

        // An OK answer for a code bound to no user must finish the entry screen and open
        // InputPhoneActivity with the code as KEY_CODE.
        WXEntryActivity entry = deliver(WeChatApp.authAnswer(BaseResp.ErrCode.ERR_OK, wxCode));
        assertTrue(entry.isFinishing());
        awaitStart();
        Intent toInputPhone = nextStarted(InputPhoneActivity.class);
        assertEquals(wxCode, toInputPhone.getStringExtra("KEY_CODE"));
        assertEquals("微信登录成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // setup runs the full lifecycle up to resume, so the form's views and listeners are ready
        // before typing.
        InputPhoneActivity input = org.robolectric.Robolectric.buildActivity(InputPhoneActivity.class, toInputPhone).setup().get();
        ((EditText) input.findViewById(R.id.editPhone)).setText(phone);
        tap(input.findViewById(R.id.getCode));
        answerCaptcha(input);
        awaitToast("发送验证码成功！");
        ((EditText) input.findViewById(R.id.editCode)).setText(server.lastSms(phone));
        tap(input.findViewById(R.id.btnNext));
        awaitStart();
        // After binding, the password screen follows, a token is stored and the server links the
        // WeChat code to the phone's user.
        nextStarted(SetPwdActivity.class);
        assertFalse(UserCache.INSTANCE.getAccess_token().isEmpty());
        assertEquals(wxCode, server.user(phone).get("_openid").getAsString());
    }

    @Test
    public void boundWeChatUserLogsInAndCancelLogsNothing() {
        String phone = "13950000502";
        String wxCode = "wx-" + phone;
        LoginScreens.accountWithPassword(phone, "abc12345");
        // The binding is written straight into the server's user record, so the OK answer below
        // finds an existing user.
        TestBackend.server().user(phone).addProperty("_openid", wxCode);
        LoginActivity login = openLogin();
        // the WeChat icon under the forms shows and asks WeChat to log in
        agreePrivacy(login);
        ImageView icon = login.findViewById(R.id.weChat);
        assertTrue(icon.isShown() && icon.getDrawable() != null);
        tap(icon);
        awaitToast("该版本微信不支持或没有安装微信");

        // A cancel answer carries no code; it must show the cancel toast and start nothing.
        deliver(WeChatApp.authAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        awaitToast("登录已取消");
        // peekNextStartedActivity leaves the queue untouched, so the start from the later OK
        // answer is still found by nextStarted.
        assertEquals(null, org.robolectric.Shadows.shadowOf(LoginScreens.app()).peekNextStartedActivity());

        deliver(WeChatApp.authAnswer(BaseResp.ErrCode.ERR_OK, wxCode));
        awaitStart();
        nextStarted(MainActivity.class);
        assertFalse(UserCache.INSTANCE.getAccess_token().isEmpty());
    }
}
