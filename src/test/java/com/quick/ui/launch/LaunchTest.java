/*
 * Runs the app's launch path under Robolectric against the stub backend. The splash screen is
 * built, and the test idles until it has fetched the server defaults and refreshed any stored
 * token. The main looper is then moved past the welcome delay, and the next started intent is
 * inspected. Each test picks the path by what it seeds: whether a token is stored, and whether the
 * shared start-info object carries an ad image and a link. The intents found are built into the
 * following screens by hand, so the chain runs from splash to an ad screen and then to login, main
 * or a web page.
 */
package com.quick.ui.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.provider.PermissionsProvider;
import com.quick.repository.UserCache;
import com.quick.test.TestAccounts;
import com.quick.test.TestBackend;
import com.quick.ui.login.LoginActivity;
import com.quick.ui.main.MainActivity;
import com.quick.ui.web.WebH5ViewActivity;
import com.quick.utils.Config;
import com.quick.utils.Constant;
import com.quick.utils.storage.PreferencesUtil;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1 and 2: the start from the launcher, the start ad, and the ad's link after main. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private Application app;
    /**
     * The backend's start-info defaults, shared through the stub's data. Tests set its image and
     * link, and restoreAd blanks them again.
     */
    private JsonObject ad;

    @Before
    public void setUp() {
        TestBackend.server();
        app = RuntimeEnvironment.getApplication();
        ad = TestBackend.server().data().getAsJsonObject("defaults").getAsJsonObject("appStartBaseInfo");
    }

    @After
    public void restoreAd() {
        // Blanks the ad so that a test which showed one does not send the next test's launch to
        // the ad screen.
        ad.addProperty("appStartImg", "");
        ad.addProperty("firstJumpUrl", "");
    }

    /** Runs the launcher until it stored the server defaults and refreshed a stored login, then past its welcome delay; returns the next screen's intent. */
    private Intent startFromLauncher() {
        // Read before the splash starts, so a different value afterwards shows the refresh
        // happened.
        String stored = UserCache.INSTANCE.getRefresh_token();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // A saved service phone marks the defaults as stored. With no stored token there is
        // nothing to refresh, so that half of the condition holds at once.
        TestBackend.idleUntil(() -> !TextUtils.isEmpty(PreferencesUtil.getString(app, Constant.SAVE_KEY_PHONE))
                && (TextUtils.isEmpty(stored) || !stored.equals(UserCache.INSTANCE.getRefresh_token())));
        // The splash waits this delay before starting the next screen; idling for less would leave
        // no started intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Config.APP_WELCOME_DELAY));
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent afterSeconds(int seconds) {
        // Moves the looper's clock forward so the ad screen's countdown ends. Returns null if
        // nothing started in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstStartWithoutTokenStoresDefaultsShowsAdAndEndsAtLogin() {
        // No token, so startFromLauncher waits only for the defaults, and the run ends at login.
        UserCache.INSTANCE.clear();
        ad.addProperty("appStartImg", TestBackend.server().baseUrl() + "files/start.png");

        Intent next = startFromLauncher();
        // The service phone from the stub's defaults, stored by the splash.
        assertEquals("400-000-0000", PreferencesUtil.getString(app, Constant.SAVE_KEY_PHONE));
        assertEquals(ActAdsActivity.class.getName(), next.getComponent().getClassName());

        Robolectric.buildActivity(ActAdsActivity.class, next).setup();
        assertEquals(LoginActivity.class.getName(), afterSeconds(5).getComponent().getClassName());
    }

    @Test
    public void storedTokenIsRefreshedAndStartEndsAtMainWithItsPages() {
        // Login stores a refresh token, and the launch must replace it with a new one.
        String before = TestAccounts.login("13940000001").refresh_token;

        Intent next = startFromLauncher();
        assertNotEquals(before, UserCache.INSTANCE.getRefresh_token());
        // restoreAd blanked the ad image, and without one this start goes to the other ad screen.
        assertEquals(AdsActivity.class.getName(), next.getComponent().getClassName());

        Robolectric.buildActivity(AdsActivity.class, next).setup();
        Intent main = afterSeconds(3);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ViewPager pages = activity.findViewById(R.id.viewpager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void tappingTheAdOpensItsLinkOnMain() {
        TestAccounts.login("13940000002");
        ad.addProperty("appStartImg", TestBackend.server().baseUrl() + "files/start.png");
        ad.addProperty("firstJumpUrl", "https://h5.example/act/spring");

        Intent adIntent = startFromLauncher();
        ActAdsActivity adPage = Robolectric.buildActivity(ActAdsActivity.class, adIntent).setup().get();
        // Clicking the ad starts main with the link as an extra instead of waiting out the
        // countdown.
        adPage.findViewById(R.id.imageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals("https://h5.example/act/spring", main.getStringExtra("KEY_URL"));

        // Granted before main is built, so main does not stop at a permission request before it
        // opens the link.
        shadowOf(app).grantPermissions(PermissionsProvider.getHomePermissions());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebH5ViewActivity.class.getName(), web.getComponent().getClassName());
        // Main opens the link with the user id appended as a query parameter.
        assertTrue(web.getStringExtra(WebH5ViewActivity.TAG_DATA).startsWith("https://h5.example/act/spring?userId="));

        // the campaign page shows its share button, which opens the share dialog
        WebH5ViewActivity page = Robolectric.buildActivity(WebH5ViewActivity.class, web).setup().get();
        // Idles so the page finishes its setup and lays out the share button before the size
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        View share = page.findViewById(R.id.btnShare);
        assertTrue(share.isShown() && share.getHeight() > 0);
        share.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tvWeChatFriend) != null);
    }
}
