package com.quick.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quick.entity.UserInfoBean;
import com.quick.provider.SDataProvider;
import com.quick.repository.DataRepository;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/** Steps the Me-tab and settings tests share: a signed-in user as after login, opening screens, finding views by text. */
public final class MeSteps {
    private static final List<ActivityController<?>> started = new ArrayList<>();

    private MeSteps() {
    }

    /** Logs the phone in and stores the user info as the login screen does after a login. */
    public static UserInfoBean signIn(String phone) {
        TestAccounts.login(phone);
        return refreshUserInfo();
    }

    /** Fetches the user info again and stores it as the app does (SDataProvider.cacheUserInfo). */
    public static UserInfoBean refreshUserInfo() {
        UserInfoBean info = TestBackend.await(DataRepository.Singleton.INSTANCE.getDataRepository().getUserInfo()).getData();
        SDataProvider.INSTANCE.cacheUserInfo(info);
        return info;
    }

    /** Opens a route the way the app's own code does and starts the screen it asked for. */
    public static <T extends Activity> T open(String route) {
        ARouter.getInstance().build(route).navigation(RuntimeEnvironment.getApplication());
        return start(next());
    }

    /** The next activity the app asked to start (or null). */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Forgets the screens the app asked to start so far. */
    public static void clearStarted() {
        while (next() != null) {
            // drop
        }
    }

    /** Starts the screen an intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
            started.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (and its clock, so frames and delayed posts run) until the condition holds or 10 s pass. */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Runs the main looper for about this many real milliseconds, so answers in flight arrive. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        until(() -> System.currentTimeMillis() >= end);
    }

    /** The screen is left and shown again (as when a screen it opened closes): onPause, then onResume. */
    public static void comeBack(Activity activity) {
        for (ActivityController<?> c : started) if (c.get() == activity) c.pause().resume();
        settle(300);
    }

    /** Destroys the screens started through start(), so none stays subscribed to app-wide events after its test. */
    public static void closeAll() {
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed
            }
        }
        started.clear();
    }

    /** The first visible TextView under root showing exactly this text, or null. */
    public static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = text(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps a view and runs what the tap queued on the main looper (the app's click streams deliver there). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's swipe to the end of a list (its refresh layout then loads more). */
    public static void scrollToEnd(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 300);
        list.scrollBy(0, -1);
        list.scrollBy(0, 100_000);
        settle(50);
    }

    /** Taps the view showing this text. */
    public static void tap(View root, String text) {
        TextView t = text(root, text);
        if (t == null) throw new AssertionError("no view shows \"" + text + "\"");
        t.performClick();
        settle(50);
    }
}
