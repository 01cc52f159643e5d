/*
 * Drives the v1 SMS login screen and the v1 phone editor, both opened through their ARouter
 * routes. openAndSendSms creates the account, navigates to the login route with the phone, answers
 * the picture captcha and waits for the sent-code toast, returning the screen ready for a code.
 * The correct SMS code leads to AddCarActivity with a token stored, and the editor then returns
 * the typed number as its result. A wrong code stores no token and starts no activity.
 */
package com.quick.ui.login;

import static com.quick.test.LoginScreens.answerCaptcha;
import static com.quick.test.LoginScreens.app;
import static com.quick.test.LoginScreens.awaitStart;
import static com.quick.test.LoginScreens.awaitToast;
import static com.quick.test.LoginScreens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quick.R;
import com.quick.repository.UserCache;
import com.quick.stub.server.StubServer;
import com.quick.test.LoginScreens;
import com.quick.test.TestBackend;
import com.quick.ui.car.AddCarActivity;
import com.quick.ui.user.UpdatePhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 78: the v1 SMS login (VerifyCodeActivity) and the v1 phone editor (UpdatePhoneActivity), by their routes. */
@RunWith(RobolectricTestRunner.class)
public class LoginV1JobsTest {

    /** Opens the v1 SMS login for a phone and answers its picture captcha, so the backend sends the SMS. */
    private static VerifyCodeActivity openAndSendSms(String phone) {
        LoginScreens.accountWithPassword(phone, "abc12345");
        LoginScreens.forgetStarted();
        // The phone travels as the KEY_VALUE extra of the route; LoginScreens.start then yields
        // the VerifyCodeActivity that navigation asked for.
        ARouter.getInstance().build("/route/user/login_verify").withString("KEY_VALUE", phone).navigation(app());
        VerifyCodeActivity page = LoginScreens.start(VerifyCodeActivity.class);
        // The SMS is only sent after the picture captcha is answered, so the sent-code toast is
        // awaited before the page is handed back.
        answerCaptcha(page);
        awaitToast("发送验证码成功！");
        return page;
    }

    @Test
    public void smsLoginV1LogsInAndThePhoneEditorReturnsTheNewNumber() {
        String phone = "13915500781";
        StubServer server = TestBackend.server();
        VerifyCodeActivity page = openAndSendSms(phone);
        // The number is shown masked: for 13915500781 the first three digits 139 and the last four
        // 0781 stay, the middle four become asterisks, behind a +86 prefix.
        assertEquals("+86 139****0781", ((TextView) page.findViewById(R.id.phone)).getText().toString());

        ((EditText) page.findViewById(R.id.captchaView)).setText(server.lastSms(phone));
        // Only the text of captchaView is set, with no button tap; entering the full code starts
        // the login, and awaitStart waits for the screen it opens.
        awaitStart();
        // In this v1 flow a successful login goes to AddCarActivity.
        nextStarted(AddCarActivity.class);
        assertFalse(UserCache.INSTANCE.getAccess_token().isEmpty());

        // The editor gets type cell_phone and the contact_phone the backend holds for the user,
        // which must equal the login phone.
        ARouter.getInstance().build("/route/user/editPhone").withString("type", "cell_phone")
                .withString("value", server.user(phone).get("contact_phone").getAsString()).navigation(app());
        UpdatePhoneActivity edit = LoginScreens.start(UpdatePhoneActivity.class);
        EditText input = edit.findViewById(R.id.et_input);
        assertEquals(phone, input.getText().toString());
        // The hint shown matches the cell_phone type given on the route.
        assertEquals("请输入联系人电话", input.getHint().toString());
        input.setText("13915500782");
        ((Toolbar) edit.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(0, 0);
        // Invoking the toolbar menu item with id 0 must finish the editor with RESULT_OK and the
        // new number under the value extra.
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("13915500782", shadowOf(edit).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void wrongSmsCodeIsRefusedAndNothingIsStored() {
        String phone = "13915500783";
        StubServer server = TestBackend.server();
        VerifyCodeActivity page = openAndSendSms(phone);
        String sms = server.lastSms(phone);
        ((EditText) page.findViewById(R.id.captchaView)).setText(sms.equals("000000") ? "111111" : "000000");
        awaitToast("验证码错误");
        assertEquals("", UserCache.INSTANCE.getAccess_token());
        // No started activity means the refused code did not reach any post-login screen.
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }
}
