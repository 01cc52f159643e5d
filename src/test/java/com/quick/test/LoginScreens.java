package com.quick.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quick.R;
import com.quick.app.App;
import com.quick.ui.login.LoginActivity;
import com.quick.utils.IDUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps of the login screens as a user takes them: open by route, tick the privacy box, tap, answer the picture captcha. */
public final class LoginScreens {
    private LoginScreens() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the login screen by its route, logged out, with the backend stand-in running. */
    public static LoginActivity openLogin() {
        TestBackend.server();
        App.userLogout();
        ARouter.getInstance().build("/route/user/login").navigation(app());
        return start(LoginActivity.class);
    }

    /** Opens a screen by its route and starts it. */
    public static <T extends Activity> T openRoute(String path, Class<T> cls) {
        TestBackend.server();
        ARouter.getInstance().build(path).navigation(app());
        return start(cls);
    }

    /** Takes the next started intent, checks it is for cls and starts that screen. */
    public static <T extends Activity> T start(Class<T> cls) {
        Intent next = nextStarted(cls);
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The next started intent, checked to be for cls. */
    public static Intent nextStarted(Class<?> cls) {
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no screen started, expected " + cls.getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Drops screens started so far (so a later nextStarted sees only what follows). */
    public static void forgetStarted() {
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // drain
        }
    }

    /**
     * A tap as a user makes it: pending UI work runs first (button states bound through RxUtil), and the
     * main looper's clock moves past RxUtil's 500 ms click throttle, whose reopening is a delayed main-thread task.
     */
    public static void tap(View view) {
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        view.performClick();
        idle();
    }

    /** An account with a login password on the backend (made through the app's own SMS login), logged out again. */
    public static void accountWithPassword(String phone, String password) {
        TestAccounts.login(phone);
        TestBackend.server().user(phone).addProperty("_password", cn.i9i9.util.MD5.toMD5(password));
        App.userLogout();
    }

    /** Runs the main looper for about 300 ms, so answers to any request sent would have arrived. */
    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        TestBackend.idleUntil(() -> System.currentTimeMillis() > end);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void agreePrivacy(LoginActivity login) {
        tap(login.findViewById(R.id.ivCheckbox));
    }

    /** Waits for the toast with this text (network answers arrive meanwhile). */
    public static void awaitToast(String text) {
        TestBackend.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the picture-captcha dialog, types the code the server drew for this device's uuid and confirms. */
    public static void answerCaptcha(Activity screen) {
        Dialog dialog = awaitDialogWith(R.id.et_input);
        String code = TestBackend.server().captcha(IDUtils.INSTANCE.getUUID(screen));
        ((EditText) dialog.findViewById(R.id.et_input)).setText(code);
        dialog.findViewById(R.id.btnConfirm).performClick();
        idle();
    }

    /** Waits for a showing dialog that holds a view with this id. */
    public static Dialog awaitDialogWith(int viewId) {
        TestBackend.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(viewId) != null;
        });
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        assertNotNull("dialog lacks the expected view", d.findViewById(viewId));
        return d;
    }

    /** Waits until a screen start has been recorded. */
    public static void awaitStart() {
        TestBackend.idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
    }
}
