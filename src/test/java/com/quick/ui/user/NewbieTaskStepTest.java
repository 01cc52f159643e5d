/*
 * Checks that a profile step launched from a web page's JavaScript bridge moves the newbie task
 * forward on the test backend. The user is signed in and given a nickname, the task is unlocked
 * through the data repository, then the mall web page is started and its AndroidJs bridge method
 * is called by reflection. The task JsonObject taken from the backend is polled after each step:
 * its status reaches 3 once the profile opens and 4 after saving, and then the profile finishes
 * and the web page activity is started.
 */
package com.quick.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.repository.DataRepository;
import com.quick.stub.server.StubServer;
import com.quick.test.MeSteps;
import com.quick.test.TestBackend;
import com.quick.ui.base.FragmentActivity;
import com.quick.ui.web.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 34: the task page's bridge opens the profile as a task step; saving it completes the step and returns to the task page. */
@RunWith(RobolectricTestRunner.class)
public class NewbieTaskStepTest {

    @After
    public void tearDown() {
        MeSteps.closeAll();
    }

    @Test
    public void profileStepIsMarkedOpenThenDoneAndReturnsToTheTaskPage() throws Exception {
        String phone = "13911000341";
        StubServer server = TestBackend.server();
        MeSteps.signIn(phone);
        server.user(phone).addProperty("nickname", "骑士");
        // await blocks until the unlock completes, so the backend user has its _task object before
        // it is read on the next line.
        TestBackend.await(DataRepository.Singleton.INSTANCE.getDataRepository().unlockNbTask());
        // The same object is polled later, so the checks rely on the backend changing it in place.
        JsonObject task = server.user(phone).getAsJsonObject("_task");

        // The mall page (a BaseWebFragment) calls AndroidJs.jumpUserProfile(), as the H5 task page does.
        FragmentActivity.startActivity(RuntimeEnvironment.getApplication(), "/route/benefit/mall_home", new Bundle());
        Activity host = MeSteps.start(MeSteps.next());
        // settle gives the web page time to attach its bridge before it is read.
        MeSteps.settle(200);
        WebView web = host.findViewById(R.id.web);
        // Robolectric's WebView shadow returns the object registered under that name; the bridge
        // class is not imported, so its method is found and called by reflection.
        Object bridge = shadowOf(web).getJavascriptInterface("AndroidJs");
        bridge.getClass().getMethod("jumpUserProfile").invoke(bridge);
        MeSteps.settle(100);

        Activity profile = MeSteps.start(MeSteps.next());
        MeSteps.until(() -> task.get("status").getAsInt() == 3);
        assertEquals(3, task.get("status").getAsInt());

        MeSteps.settle(600);
        MeSteps.click(profile.findViewById(R.id.btnSaveInfo));
        MeSteps.until(() -> task.get("status").getAsInt() == 4);
        assertEquals(4, task.get("status").getAsInt());

        // Waits for the profile to finish; the next started intent must then be the task page's
        // web screen.
        MeSteps.until(profile::isFinishing);
        Intent taskPage = MeSteps.next();
        assertEquals(WebViewActivity.class.getName(), taskPage.getComponent().getClassName());
        assertTrue(profile.isFinishing());
    }
}
