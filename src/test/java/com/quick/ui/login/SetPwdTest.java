/*
 * Sets a first password for a logged-in account on the route /route/user/set_pwd. An all-digit
 * password is refused with the rules toast and the server keeps no _password. A mix of letters and
 * digits opens MainActivity, shows the success toast and stores the password's MD5 hash. The
 * cached user then carries the phone.
 */
package com.quick.ui.login;

import static com.quick.test.LoginScreens.awaitStart;
import static com.quick.test.LoginScreens.awaitToast;
import static com.quick.test.LoginScreens.nextStarted;
import static com.quick.test.LoginScreens.openRoute;
import static com.quick.test.LoginScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import cn.i9i9.util.MD5;

import com.quick.R;
import com.quick.provider.SDataProvider;
import com.quick.stub.server.StubServer;
import com.quick.test.TestAccounts;
import com.quick.test.TestBackend;
import com.quick.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: a new account sets its first login password (letters and digits, 8-20); then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SetPwdTest {

    @Test
    public void firstPasswordMustMixLettersAndDigitsThenIsStored() {
        String phone = "13950000601";
        StubServer server = TestBackend.server();
        TestAccounts.login(phone);
        SetPwdActivity screen = openRoute("/route/user/set_pwd", SetPwdActivity.class);
        EditText editPwd = screen.findViewById(R.id.editPwd);
        View next = screen.findViewById(R.id.btnNext);

        // 12345678 has a valid length of eight but only digits, so it fails the mixing rule.
        editPwd.setText("12345678");
        tap(next);
        awaitToast("请输入正确的密码（包含英文字母、数字，长度为8-20位，不能为纯字母或纯数字）");
        assertFalse(server.user(phone).has("_password"));

        editPwd.setText("abc12345");
        tap(next);
        awaitStart();
        nextStarted(MainActivity.class);
        // The success toast is read as the latest one right after the start.
        assertEquals("设置密码成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The server keeps MD5.toMD5 of the password, so the hash is compared, not the plain text.
        assertEquals(MD5.toMD5("abc12345"), server.user(phone).get("_password").getAsString());
        assertEquals(phone, SDataProvider.INSTANCE.getUserInfo().getCellphone());
    }
}
