/*
 * Opens the v2 home fragment for a car owner and checks the agent header, the weather line and the
 * task list against the server's user record. It then unlocks the newbie task. The unlock tap
 * leads to a dialog whose close button causes a backend write, which shows up as _task on that
 * user record. After the success dialog closes on its timer, the next started intent must be a
 * WebViewActivity for the assignment page, and the lock image must be hidden.
 */
package com.quick.ui.home.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.test.AlertSteps;
import com.quick.test.MeSteps;
import com.quick.test.ServiceTabSteps;
import com.quick.test.TestBackend;
import com.quick.ui.web.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.quick.test.ServiceTabSteps.tap;
import static com.quick.test.ServiceTabSteps.text;

/** Job 71: the v2 home (HomeFragmentV2): agent header, weather, task list, and unlocking the newbie task. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentV2Test {

    @After
    public void tearDown() {
        MeSteps.closeAll();
    }

    @Test
    public void unlockingTheNewbieTaskStoresItAndOpensTheTaskPage() {
        String phone = "13915000301";
        ServiceTabSteps.owner(phone, "H15A0000000000301");
        JsonObject user = TestBackend.server().user(phone);
        Activity home = ServiceTabSteps.fragment("/route/home/home_v2");
        // The weather line is loaded asynchronously; a degree sign in it is taken as the signal
        // that the header has loaded.
        MeSteps.until(() -> text(home, R.id.tvWeather).contains("℃"));
        assertEquals("特工编号：" + user.get("agentNumber").getAsString(), text(home, R.id.tvNumber));
        assertEquals("晴  22℃  良", text(home, R.id.tvWeather));
        assertEquals("完成新手任务，开启特工之旅", text(home, R.id.tv_task_status));
        RecyclerView tasks = home.findViewById(R.id.rvTaskList);
        // Three tasks come back from the backend; the first row's name text is checked to confirm
        // how rows are bound.
        assertEquals(3, tasks.getAdapter().getItemCount());
        assertEquals("1 你好1", ((TextView) AlertSteps.row(tasks, 0).findViewById(R.id.tvBlankName)).getText().toString());

        // Drops intents recorded so far, so MeSteps.next later returns the one caused by the
        // unlock.
        MeSteps.clearStarted();
        tap(home.findViewById(R.id.iv_nbtask));
        ServiceTabSteps.tapInDialog(R.id.btnClose);
        // user is the server's live record, so _task appears on it once the app's request arrives;
        // status 1 is then checked.
        MeSteps.until(() -> user.has("_task"));
        assertEquals(1, user.getAsJsonObject("_task").get("status").getAsInt());

        // the success dialog closes by itself after 3 s and the task page opens once
        MeSteps.settle(3500);
        // Only one page intent is expected after the 3.5 s settle; a null here would mean the
        // dialog never closed on its own.
        Intent page = MeSteps.next();
        assertNotNull(page);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertNotNull(ServiceTabSteps.extra(page, "/mall/assignment?type="));
        assertEquals(View.GONE, home.findViewById(R.id.iv_task_lock).getVisibility());
    }
}
