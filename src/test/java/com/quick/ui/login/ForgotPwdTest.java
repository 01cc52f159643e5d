/*
 * Walks the forgot-password flow from the login screen's password tab. The test requests an SMS
 * code, answers the captcha, types the code the stub server recorded and then tries two new
 * passwords. After each try it checks the stub user's stored MD5 hash, so a rejected password must
 * leave the old hash in place.
 */
package com.quick.ui.login;

import static com.quick.test.LoginScreens.answerCaptcha;
import static com.quick.test.LoginScreens.awaitToast;
import static com.quick.test.LoginScreens.openLogin;
import static com.quick.test.LoginScreens.start;
import static com.quick.test.LoginScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import cn.i9i9.util.MD5;

import com.quick.R;
import com.quick.stub.server.StubServer;
import com.quick.test.LoginScreens;
import com.quick.test.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: reset a forgotten password by SMS, from "forgot" on the password tab. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPwdTest {

    @Test
    public void resetBySmsRefusesLettersOnlyThenStoresNewPassword() {
        String phone = "13950000701";
        StubServer server = TestBackend.server();
        LoginScreens.accountWithPassword(phone, "abc12345");
        LoginActivity login = openLogin();
        // tab2 shows the password fragment, which holds the forgot link.
        tap(login.findViewById(R.id.tab2));
        tap(login.getMPwdLoginFragment().getView().findViewById(R.id.forgot));
        ForgotPwdActivity screen = start(ForgotPwdActivity.class);

        ((EditText) screen.findViewById(R.id.editPhone)).setText(phone);
        tap(screen.findViewById(R.id.getCode));
        answerCaptcha(screen);
        awaitToast("发送验证码成功！");
        ((EditText) screen.findViewById(R.id.editCode)).setText(server.lastSms(phone));
        EditText editPwd = screen.findViewById(R.id.editPwd);
        View next = screen.findViewById(R.id.btnNext);

        editPwd.setText("abcdefgh");
        // Lets the input watchers run before the button state is read. The button is enabled even
        // for letters only, so the password rule is checked on tap.
        LoginScreens.idle();
        assertTrue(next.isEnabled());
        tap(next);
        awaitToast("请输入正确的密码（包含英文字母、数字，长度为8-20位，不能为纯字母或纯数字）");
        assertEquals(MD5.toMD5("abc12345"), server.user(phone).get("_password").getAsString());

        // Letters and digits, nine characters, which is within 8 to 20, so this password is
        // accepted and the screen finishes.
        editPwd.setText("newpass99");
        tap(next);
        awaitToast("密码修改成功");
        assertTrue(screen.isFinishing());
        assertEquals(MD5.toMD5("newpass99"), server.user(phone).get("_password").getAsString());
    }
}
