/*
 * Checks that with the privacy checkbox unticked, each login path on the login screen only shows
 * the consent prompt ASK and logs nobody in. The paths are the SMS-code form, the password form,
 * the WeChat button on the third tab and the WeChat icon. The account is created with a password
 * first, so a refusal cannot come from an unknown phone. At the end the access token must still be
 * empty and no activity may have been started.
 */
package com.quick.ui.login;

import static com.quick.test.LoginScreens.awaitToast;
import static com.quick.test.LoginScreens.openLogin;
import static com.quick.test.LoginScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.quick.R;
import com.quick.repository.UserCache;
import com.quick.test.LoginScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 3-5: no login of any kind while the privacy checkbox is unticked (ticking it twice unticks it). */
@RunWith(RobolectricTestRunner.class)
public class LoginPrivacyGateTest {
    /**
     * The exact consent toast text; every gated tap is checked against it, so the app's wording
     * and this constant must change together.
     */
    private static final String ASK = "请认真阅读并同意《法律声明和用户协议》 和《个人信息及隐私条款》";

    @Test
    public void everyLoginWaitsForThePrivacyTick() {
        String phone = "13950000311";
        LoginScreens.accountWithPassword(phone, "abc12345");
        LoginActivity login = openLogin();
        // Two taps tick and then untick the box, so the gate is tested after a real toggle rather
        // than only on the untouched default.
        tap(login.findViewById(R.id.ivCheckbox));
        tap(login.findViewById(R.id.ivCheckbox));
        // The checkbox keeps its state in its view tag, and "0" read as a string is the unticked
        // state the rest of the test depends on.
        assertEquals("0", String.valueOf(login.findViewById(R.id.ivCheckbox).getTag()));

        View code = login.getMCodeLoginFragment().getView();
        ((EditText) code.findViewById(R.id.editPhone)).setText(phone);
        ((EditText) code.findViewById(R.id.editCode)).setText("123456");
        tap(code.findViewById(R.id.btnNext));
        // The form is filled with a valid-looking phone and six-digit code, so only the privacy
        // gate can stop this tap.
        awaitToast(ASK);

        tap(login.findViewById(R.id.tab2));
        View pwd = login.getMPwdLoginFragment().getView();
        ((EditText) pwd.findViewById(R.id.editPhone)).setText(phone);
        ((EditText) pwd.findViewById(R.id.editPwd)).setText("abc12345");
        // Recorded toasts are cleared before this tap, so the identical prompt left by the SMS
        // attempt is gone first.
        org.robolectric.shadows.ShadowToast.reset();
        tap(pwd.findViewById(R.id.btnNext));
        awaitToast(ASK);

        tap(login.findViewById(R.id.tab3));
        // Cleared again for the same reason, since the WeChat button must show the prompt on its
        // own.
        org.robolectric.shadows.ShadowToast.reset();
        tap(login.getMOtherLoginFragment().getView().findViewById(R.id.btnWeChatLogin));
        awaitToast(ASK);
        org.robolectric.shadows.ShadowToast.reset();
        tap(login.findViewById(R.id.weChat));
        awaitToast(ASK);

        // Pending work is let run before the final checks, so a login that finished late would
        // still be caught.
        LoginScreens.settle();
        assertEquals("", UserCache.INSTANCE.getAccess_token());
        assertNull(shadowOf(LoginScreens.app()).getNextStartedActivity());
    }
}
