/*
 * Drives the app from the splash screen for twelve steps. Each step advances the main looper by
 * one second after the backend wait. After each step it takes the next activity the app asked to
 * start, prints its short class name and builds it with that same intent, which makes it the
 * current screen. When the loop ends, it walks the current window's view tree and prints the text
 * of each visible TextView that has text, skipping anything under a hidden parent.
 */
package com.quick;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quick.test.TestBackend;
import com.quick.ui.launch.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a phone would: the backend stand-in, then the launcher activity of the
 * manifest under Robolectric; follows each screen the app opens by itself and prints the visible
 * texts of the screen it settles on. Run: mvn -B test -Dtest=AppStart (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        TestBackend.server();
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int second = 0; second < 12; second++) {
            TestBackend.idleUntil(() -> false, 200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Takes only one started activity per step. If a screen starts two at once, the second
            // is picked up in a later step.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("opened " + next.getComponent().getShortClassName());
                // The new screen is created and resumed through setup(). The previous activity is
                // not finished; only the reference to it is dropped.
                screen = Robolectric.buildActivity(screenClass(next), next).setup().get();
            }
        }
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("screen " + screen.getClass().getSimpleName() + " shows:" + texts);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> screenClass(Intent intent) {
        try {
            // Loads the class named by the intent's component. A name that is not on the test
            // class path ends the test with IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText())) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Walks the tree depth first in child order, so texts are printed in the order the
            // views are nested.
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
