/*
 * Tests the agent centre screen opened through ServiceSteps, using user data placed on the test
 * backend and pulled into the app with refreshUserInfo. One test reads the header texts and taps
 * each menu row, checking which activity class every row starts; another checks that the
 * service-record row refuses a user without a car; the third seeds nine medals, checks that the
 * grid holds eight with a more link, and opens the first medal's detail. Each test edits the
 * backend user and refreshes before opening the centre.
 */
package com.quick.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.test.MeSteps;
import com.quick.test.ServiceSteps;
import com.quick.test.TestAccounts;
import com.quick.test.TestBackend;
import com.quick.ui.benefit.CouponListActivity;
import com.quick.ui.benefit.MineServiceActivity;
import com.quick.ui.order.MineOrderActivity;
import com.quick.ui.service.ServiceRecordActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 54 and 57: the agent centre an H5 page opens (jumpUserProfile), its menu, and the medal detail from its grid. */
@RunWith(RobolectricTestRunner.class)
public class ProfileCentreJobsTest {

    @After
    public void tearDown() {
        MeSteps.closeAll();
    }

    @Test
    public void theAgentCentreShowsTheUserAndOpensEachMenuScreen() throws Exception {
        String phone = "13912500541";
        ServiceSteps.owner(phone, "H12B0000000000541", false);
        JsonObject user = TestBackend.server().user(phone);
        user.addProperty("nickname", "风行特工");
        // Pulls the edited backend user into the app, so the centre shows the new nickname.
        MeSteps.refreshUserInfo();

        ProfileActivityV2 centre = ServiceSteps.profileCentre();
        assertEquals("特工中心", text(centre, R.id.tvToolbarTitle));
        assertEquals("风行特工", text(centre, R.id.tvNickName));
        // The expected number is built from the backend's agentNumber, so the test does not depend
        // on its value.
        assertEquals("编号：" + user.get("agentNumber").getAsString(), text(centre, R.id.tvNumber));
        // No medals were seeded for this user, so the badge count reads zero.
        assertEquals("获得0枚徽章", text(centre, R.id.tvBadge));

        // Each row is tapped in turn, and next() yields the intent that row started.
        assertEquals(MineServiceActivity.class.getName(), opened(centre, "我的服务"));
        assertEquals(MineOrderActivity.class.getName(), opened(centre, "我的订单"));
        assertEquals(CouponListActivity.class.getName(), opened(centre, "优惠券"));
        assertEquals(FeedbackActivity.class.getName(), opened(centre, "反馈建议"));
        assertEquals(ServiceRecordActivity.class.getName(), opened(centre, "服务记录"));
        assertEquals(AboutActivity.class.getName(), opened(centre, "关于我们"));
        assertEquals(SettingActivity.class.getName(), opened(centre, "设置"));
        MeSteps.click(centre.findViewById(R.id.ivEditProfile));
        assertEquals(PersonInfoActivity.class.getName(), MeSteps.next().getComponent().getClassName());
    }

    @Test
    public void withoutACarTheServiceRecordsStayClosed() throws Exception {
        TestAccounts.login("13912500542");
        MeSteps.refreshUserInfo().setUserCurrentType();
        ProfileActivityV2 centre = ServiceSteps.profileCentre();
        ServiceSteps.menu(centre, "服务记录");
        assertEquals("您还未添加任何车辆", ShadowToast.getTextOfLatestToast());
        // The refusal starts no screen.
        assertNull(MeSteps.next());
    }

    @Test
    public void aMedalOfTheGridOpensItsDetail() throws Exception {
        String phone = "13912500571";
        TestAccounts.login(phone);
        JsonArray medals = new JsonArray();
        // Nine medals, only the first acquired and given a time; the other eight get a null time
        // and medalStatus false.
        for (int i = 1; i <= 9; i++) medals.add(medal("h12b-m" + i, "勋章" + i, i == 1 ? 1700000000000L : null));
        JsonObject user = TestBackend.server().user(phone);
        user.add("medalModelInfoList", medals);
        // The acquired count is set apart from the list, and the badge text shows this number.
        user.addProperty("userMedalModelNum", 1);
        MeSteps.refreshUserInfo();

        ProfileActivityV2 centre = ServiceSteps.profileCentre();
        assertEquals("获得1枚徽章", text(centre, R.id.tvBadge));
        // more than eight: the grid shows eight and the "more" link appears
        assertEquals(View.VISIBLE, centre.findViewById(R.id.tvMoreBadge).getVisibility());
        RecyclerView grid = centre.findViewById(R.id.rvMedalList);
        // Nine medals are seeded, yet the grid adapter holds eight.
        assertEquals(8, grid.getAdapter().getItemCount());

        // Clears the intents started so far, so next() returns the one from the medal tap.
        MeSteps.clearStarted();
        // Taps the first grid item, medal 1, the only acquired one.
        MeSteps.click(ServiceSteps.row(grid, 8, 0));
        Intent open = MeSteps.next();
        MyMedalInfoActivity info = MeSteps.start(open);
        assertEquals("勋章1", text(info, R.id.tv_name));
        assertEquals("勋章1的获得方法", text(info, R.id.tv_content));
        // The expected date is formatted here with the JVM's default zone instead of being
        // hard-coded.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(1700000000000L)) + " 获得",
                text(info, R.id.tv_time));
        MeSteps.click(info.findViewById(R.id.ivBack));
        // The back button finishes the detail page.
        assertEquals(true, info.isFinishing());
    }

    private static String opened(ProfileActivityV2 centre, String row) {
        // Returns the class of the next started intent; if the row started nothing, next() gives
        // null and this throws.
        ServiceSteps.menu(centre, row);
        return MeSteps.next().getComponent().getClassName();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static JsonObject medal(String id, String name, Long acquired) {
        // Builds a medal entry of the user record; medalStatus is true only when an acquire time
        // is given, and acquireTime is left out otherwise.
        JsonObject m = new JsonObject();
        m.addProperty("medalId", id);
        m.addProperty("medalName", name);
        m.addProperty("medalIcon", "");
        m.addProperty("medalHint", name + "的获得方法");
        m.addProperty("medalStatus", acquired != null);
        if (acquired != null) m.addProperty("acquireTime", acquired);
        return m;
    }
}
