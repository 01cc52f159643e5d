/*
 * Lists ride activities from the server's rideActivities array on a screen with two tabs, and
 * checks what tapping a card starts. addActivity appends a row only if none with that name exists
 * yet, so sharing the server across tests does not duplicate it. openRideActs signs in, clears
 * recorded intents and opens the screen by route. The type field decides the tab: 01 rows appear
 * on the first tab and 02 rows on the second. urlType and its fields decide the target: an H5
 * activity opens WebH5ViewActivity with a token-bearing URL, an img row opens PicPreviewActivity,
 * and an H5 row with an empty urlStr starts nothing.
 */
package com.quick.ui.home.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.repository.UserCache;
import com.quick.stub.server.StubServer;
import com.quick.test.MeSteps;
import com.quick.test.TestBackend;
import com.quick.ui.common.PicPreviewActivity;
import com.quick.ui.web.WebH5ViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 58: ride activities listed from the backend, one opened to its detail page, a picture previewed. */
@RunWith(RobolectricTestRunner.class)
public class RideActJobsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestBackend.server();
    }

    @After
    public void tearDown() {
        MeSteps.closeAll();
    }

    private static void addActivity(StubServer server, String name, String type, String urlType, String imgStr) {
        JsonArray all = server.data().getAsJsonArray("rideActivities");
        // A row with the same name is kept as it is and the new values are ignored.
        for (int i = 0; i < all.size(); i++) if (name.equals(all.get(i).getAsJsonObject().get("name").getAsString())) return;
        JsonObject a = new JsonObject();
        // Ids count up from 1300 by array size; for example, a row added to an array of 3 gets
        // 1303.
        a.addProperty("id", 1300 + all.size());
        a.addProperty("name", name);
        a.addProperty("type", type);
        a.addProperty("status_desc", "正在进行");
        a.addProperty("urlType", urlType);
        // An empty urlStr gives an H5 row no page to open, which the second test relies on.
        a.addProperty("urlStr", "");
        a.addProperty("imgStr", imgStr);
        a.addProperty("image", "");
        all.add(a);
    }

    private static View card(TextView name) {
        // Walks up from the name text to the enclosing card view. The text must sit inside a card,
        // or the walk reaches a parent that is not a View and the cast fails.
        View v = name;
        while (v.getId() != R.id.card) v = (View) v.getParent();
        return v;
    }

    private Activity openRideActs(String phone) {
        MeSteps.signIn(phone);
        MeSteps.clearStarted();
        return MeSteps.open("/route/home3/ride_activity");
    }

    @Test
    public void dailyActivitiesListed_h5OneOpensDetail_imageOnePreviewsPicture() {
        addActivity(server, "13号骑行海报", "01", "img", "https://img.example/poster-13.png");
        Activity screen = openRideActs("13913000001");
        View root = screen.getWindow().getDecorView();
        // The list loads asynchronously; the test waits for the row it added before checking the
        // others.
        MeSteps.until(() -> MeSteps.text(root, "13号骑行海报") != null);
        assertNotNull(MeSteps.text(root, "春季安全骑行"));
        assertNull("限时活动 rows stay off the daily list", MeSteps.text(root, "理赔无忧周"));

        MeSteps.click(card(MeSteps.text(root, "春季安全骑行")));
        Intent web = MeSteps.next();
        assertEquals(WebH5ViewActivity.class.getName(), web.getComponent().getClassName());
        // The detail URL is the activity page with the cached token type and access token appended
        // as query parameters.
        assertEquals("https://h5.fleetapp.example/activity/1?type=" + UserCache.INSTANCE.getToken_type()
                + "&token=" + UserCache.INSTANCE.getAccess_token(), web.getStringExtra(WebH5ViewActivity.TAG_DATA));
        assertEquals("活动详情", web.getStringExtra(WebH5ViewActivity.TAG_TITLE));

        MeSteps.click(card(MeSteps.text(root, "13号骑行海报")));
        Intent pic = MeSteps.next();
        assertEquals(PicPreviewActivity.class.getName(), pic.getComponent().getClassName());
        // Starts the preview from the captured intent so its picUrl field can be checked against
        // the row's imgStr.
        PicPreviewActivity preview = MeSteps.start(pic);
        assertEquals("https://img.example/poster-13.png", preview.picUrl);
        assertNotNull(preview.findViewById(R.id.picPreview));
    }

    @Test
    public void limitedTabListsOnlyLimitedActivities_rowWithoutTargetOpensNothing() {
        addActivity(server, "13号无链接活动", "02", "H5", "");
        Activity screen = openRideActs("13913000002");
        View root = screen.getWindow().getDecorView();
        MeSteps.until(() -> MeSteps.text(root, "春季安全骑行") != null);
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        MeSteps.until(() -> MeSteps.text(root, "13号无链接活动") != null);
        assertNotNull(MeSteps.text(root, "理赔无忧周"));

        // Cleared again so a null next intent proves the tap started nothing.
        MeSteps.clearStarted();
        MeSteps.click(card(MeSteps.text(root, "13号无链接活动")));
        assertNull(MeSteps.next());
    }
}
