/*
 * A single Robolectric test covering the v1 user centre and the user task page. Both pages are
 * opened through UserV1Steps.fragment with their routes. The nickname and medal count are put on
 * the stub server's user record after sign-in and before either page opens, so the pages must load
 * them from the backend. WeChat is bound from the centre page, and the task page is then expected
 * to show the bound state and refuse a second bind.
 */
package com.quick.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.quick.R;
import com.quick.qymotor.wxapi.WXEntryActivity;
import com.quick.stub.server.StubServer;
import com.quick.test.MeSteps;
import com.quick.test.TestBackend;
import com.quick.test.UserV1Steps;
import com.quick.test.WeChatApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 75: the v1 user centre and the user task page, each hosted by FragmentActivity through its route. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreV1Test {

    @After
    public void tearDown() {
        MeSteps.closeAll();
    }

    @Test
    public void userCentreShowsTheUserAndBindsWeChatWhichTheTaskPageThenKnows() {
        String phone = "13915500751";
        StubServer server = TestBackend.server();
        MeSteps.signIn(phone);
        server.user(phone).addProperty("nickname", "一五骑手");
        server.user(phone).addProperty("userMedalModelNum", 3);

        Activity centre = UserV1Steps.fragment("/route/user/user_center");
        TextView name = centre.findViewById(R.id.tv_name);
        MeSteps.until(() -> "一五骑手".contentEquals(name.getText()));
        assertEquals("一五骑手", name.getText().toString());
        // userMedalModelNum 3 on the server is expected to show as "3枚".
        assertEquals("3枚", ((TextView) centre.findViewById(R.id.iv_medal)).getText().toString());

        MeSteps.click(centre.findViewById(R.id.tv_wechat));
        Robolectric.buildActivity(WXEntryActivity.class, WeChatApp.authAnswer(0, "wx-code-13915500751")).setup();
        MeSteps.until(() -> ShadowToast.showedToast("微信绑定成功"));
        assertEquals("wx-code-13915500751", server.user(phone).get("_openid").getAsString());
        // A bound WeChat account is shown by dimming tv_wechat to alpha 0.5; the 0.001 tolerance
        // allows for float rounding.
        assertEquals(0.5f, centre.findViewById(R.id.tv_wechat).getAlpha(), 0.001f);

        Activity task = UserV1Steps.fragment("/route/user/user_task");
        TextView taskName = task.findViewById(R.id.tv_name);
        MeSteps.until(() -> "一五骑手".contentEquals(taskName.getText()));
        // The task page reads the binding made on the other page, so its tv_wechat is dimmed as
        // well.
        assertEquals(0.5f, task.findViewById(R.id.tv_wechat).getAlpha(), 0.001f);
        MeSteps.settle(600);
        MeSteps.click(task.findViewById(R.id.tv_wechat));
        // Tapping a dimmed tv_wechat gives the already-bound toast instead of starting another
        // bind.
        assertTrue(ShadowToast.showedToast("您已绑定微信"));
    }
}
