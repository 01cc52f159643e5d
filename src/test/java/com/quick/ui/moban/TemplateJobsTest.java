/*
 * Opens the copy-me template in three forms and TestActivity for a signed-in user with a nickname
 * on the server. The fragment hosted by FragmentActivity through its route and CopyMeActivity by
 * its intent both fetch the user on tap, shown as JSON in a label plus a greeting toast.
 * CopyMeV3Activity is checked only for its toolbar title. TestActivity shows one toast soon after
 * starting and a second one seconds later.
 */
package com.quick.ui.moban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fentavel.test.TestActivity;
import com.quick.R;
import com.quick.test.MeSteps;
import com.quick.test.TestBackend;
import com.quick.ui.base.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 79: FragmentActivity hosting the template fragment by its route, the two template screens and TestActivity by their intents. */
@RunWith(RobolectricTestRunner.class)
public class TemplateJobsTest {

    @After
    public void tearDown() {
        MeSteps.closeAll();
    }

    /** Taps "get user info" on a template page and waits for the user the backend holds. */
    private static void fetchUser(Activity page) {
        // Waits 600 ms before tapping, then waits for the label to contain the signed-in phone
        // before checking the nickname in the JSON text and the greeting toast.
        TextView label = page.findViewById(R.id.labelView);
        MeSteps.settle(600);
        MeSteps.click(page.findViewById(R.id.btnGetUserInfo));
        MeSteps.until(() -> label.getText().toString().contains("13915500791"));
        assertTrue(label.getText().toString().contains("\"nickname\":\"模板骑手\""));
        assertTrue(ShadowToast.showedToast("Hello 模板骑手"));
    }

    @Test
    public void templatesShowTheBackendsUserAndTestActivityToastsTwice() {
        MeSteps.signIn("13915500791");
        TestBackend.server().user("13915500791").addProperty("nickname", "模板骑手");

        // The started intent is taken with MeSteps.next and built with MeSteps.start, so the host
        // can be inspected.
        FragmentActivity.startActivity(RuntimeEnvironment.getApplication(), "/route/copy_me_fragment");
        Activity host = MeSteps.start(MeSteps.next());
        assertEquals("CopyMe", ((TextView) host.findViewById(R.id.tvToolbarTitle)).getText().toString());
        fetchUser(host);

        Activity copyMe = MeSteps.start(new Intent(RuntimeEnvironment.getApplication(), CopyMeActivity.class));
        fetchUser(copyMe);

        CopyMeV3Activity v3 = MeSteps.start(new Intent(RuntimeEnvironment.getApplication(), CopyMeV3Activity.class));
        assertEquals("CopyMeV3Activity", ((android.support.v7.widget.Toolbar) v3.findViewById(R.id.toolbar)).getTitle().toString());

        MeSteps.start(new Intent(RuntimeEnvironment.getApplication(), TestActivity.class));
        // 50 ms is enough for the first toast; a further 3100 ms brings the second, so it arrives
        // about three seconds after the first.
        MeSteps.settle(50);
        assertEquals("111", ShadowToast.getTextOfLatestToast());
        MeSteps.settle(3100);
        assertEquals("222", ShadowToast.getTextOfLatestToast());
    }
}
