/*
 * Logs in by password on the second tab of the login screen. After the tab switch only the
 * password fragment is visible. A seven-character password keeps the button disabled, and a wrong
 * eight-character one is refused with no token stored. The right password opens MainActivity with
 * a token and the cached user's phone.
 */
package com.quick.ui.login;

import static com.quick.test.LoginScreens.agreePrivacy;
import static com.quick.test.LoginScreens.awaitStart;
import static com.quick.test.LoginScreens.awaitToast;
import static com.quick.test.LoginScreens.nextStarted;
import static com.quick.test.LoginScreens.openLogin;
import static com.quick.test.LoginScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.quick.R;
import com.quick.provider.SDataProvider;
import com.quick.repository.UserCache;
import com.quick.test.LoginScreens;
import com.quick.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: log in with a password (sent MD5-hashed); a wrong password is refused. */
@RunWith(RobolectricTestRunner.class)
public class PwdLoginTest {

    @Test
    public void passwordLoginRefusesWrongPasswordThenLogsIn() {
        String phone = "13950000401";
        LoginScreens.accountWithPassword(phone, "abc12345");
        LoginActivity login = openLogin();
        // tab2 hides the SMS fragment and shows the password one, so the later views are looked up
        // in the password fragment's view.
        tap(login.findViewById(R.id.tab2));
        assertTrue(login.getMCodeLoginFragment().isHidden());
        assertFalse(login.getMPwdLoginFragment().isHidden());
        View tab = login.getMPwdLoginFragment().getView();
        EditText editPwd = tab.findViewById(R.id.editPwd);
        View next = tab.findViewById(R.id.btnNext);
        ((EditText) tab.findViewById(R.id.editPhone)).setText(phone);
        // Consent is given before any password is tried, so every refusal below comes from the
        // password and not the privacy gate.
        agreePrivacy(login);

        editPwd.setText("abc1234");
        assertFalse(next.isEnabled()); // fewer than 8 characters
        // abc12346 has the required eight characters and differs from the stored abc12345 only in
        // its last digit, so the button is enabled and the server refuses it.
        editPwd.setText("abc12346");
        tap(next);
        awaitToast("账号或密码错误");
        assertEquals("", UserCache.INSTANCE.getAccess_token());

        editPwd.setText("abc12345");
        tap(next);
        awaitStart();
        nextStarted(MainActivity.class);
        assertFalse(UserCache.INSTANCE.getAccess_token().isEmpty());
        // The cached user info is filled by the successful login and carries the phone that logged
        // in.
        assertEquals(phone, SDataProvider.INSTANCE.getUserInfo().getCellphone());
    }
}
