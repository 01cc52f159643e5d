/*
 * Shows that a 401 on an ordinary screen call ends the session. The user logs in, the user info is
 * fetched and cached, and the set-password screen is opened. A second login made while
 * server.tokenSeconds is 0 leaves the stored token unaccepted. Submitting a password then brings
 * up the expiry dialog, with both tokens and the cached user cleared and no password stored. Its
 * OK button reopens LoginActivity with CLEAR_TOP and finishes the screen.
 */
package com.quick.ui.login;

import static com.quick.test.LoginScreens.awaitDialogWith;
import static com.quick.test.LoginScreens.awaitStart;
import static com.quick.test.LoginScreens.nextStarted;
import static com.quick.test.LoginScreens.openRoute;
import static com.quick.test.LoginScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quick.R;
import com.quick.provider.SDataProvider;
import com.quick.repository.DataRepository;
import com.quick.repository.UserCache;
import com.quick.stub.server.StubServer;
import com.quick.test.TestAccounts;
import com.quick.test.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: an expired session (401 on a screen's call) clears the stored login and returns to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {

    @Test
    public void expiredTokenClearsLoginAndReturnsToLogin() {
        String phone = "13950000901";
        StubServer server = TestBackend.server();
        TestAccounts.login(phone);
        // User info is cached on purpose, so the later assertNull shows that the expiry cleared
        // it.
        SDataProvider.INSTANCE.cacheUserInfo(TestBackend.await(DataRepository.Singleton.INSTANCE.getDataRepository().getUserInfo()).getData());
        SetPwdActivity screen = openRoute("/route/user/set_pwd", SetPwdActivity.class);
        // The previous lifetime is kept and restored in finally, so the zero lifetime does not
        // outlive this step even if the login throws.
        int seconds = server.tokenSeconds;
        try {
            // The session runs out on the server: the stored access token is no longer accepted.
            server.tokenSeconds = 0;
            TestAccounts.login(phone);
        } finally {
            server.tokenSeconds = seconds;
        }

        ((EditText) screen.findViewById(R.id.editPwd)).setText("abc12345");
        tap(screen.findViewById(R.id.btnNext));
        // awaitDialogWith waits for a dialog that holds the kongzue_ok button; its message must be
        // the session-expired text.
        Dialog dialog = awaitDialogWith(R.id.kongzue_ok);
        assertEquals("登录已失效，请重新登录", ((TextView) dialog.findViewById(R.id.kongzue_message)).getText().toString());
        assertEquals("", UserCache.INSTANCE.getAccess_token());
        assertEquals("", UserCache.INSTANCE.getRefresh_token());
        assertNull(SDataProvider.INSTANCE.getUserInfo());
        // The server has no _password for the user, so the set-password call was refused rather
        // than applied.
        assertTrue(!server.user(phone).has("_password"));

        dialog.findViewById(R.id.kongzue_ok).performClick();
        awaitStart();
        Intent back = nextStarted(LoginActivity.class);
        // The CLEAR_TOP bit is tested by masking the intent's flags, since other flags may be set
        // too.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
    }
}
