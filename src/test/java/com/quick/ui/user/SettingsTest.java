/*
 * Robolectric tests that drive the settings activity against the stub backend from TestBackend.
 * Each test signs in its own phone number through openSettings, then opens the page by its route.
 * It then taps views with MeSteps.click and waits with MeSteps.until for the asynchronous results.
 * The assertions read UserCache, SDataProvider, the per-user JsonObject the stub server keeps for
 * that number, MMKV, Robolectric's toasts, and the next started intent. tearDown runs after every
 * test.
 */
package com.quick.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fentavel.android.lib.MMKVUtils;
import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.provider.SDataProvider;
import com.quick.qymotor.wxapi.WXEntryActivity;
import com.quick.repository.UserCache;
import com.quick.stub.server.StubServer;
import com.quick.test.MeSteps;
import com.quick.test.WeChatApp;
import com.quick.test.TestBackend;
import com.quick.ui.home.CarNotifySettingsActivity;
import com.quick.ui.login.LoginActivity;
import com.quick.utils.FileUtils;
import com.quick.widget.SwitchView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The settings screen: log out, notification switches, WeChat binding, clearing the cache. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Stub backend whose per-user records the app writes to and the tests read back.
     */
    private StubServer server;
    /**
     * Robolectric's application, which gives FileUtils the context for the picture cache
     * directory.
     */
    private Application app;

    @Before
    public void setUp() {
        server = TestBackend.server();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * JUnit runs this after every test, even one whose assertion threw, so MeSteps.closeAll is
     * always reached.
     */
    @After
    public void tearDown() {
        MeSteps.closeAll();
    }

    /**
     * clearStarted comes after signIn and before the route opens, so that later MeSteps.next calls
     * read intents started after the page was opened.
     */
    private SettingActivity openSettings(String phone) {
        MeSteps.signIn(phone);
        MeSteps.clearStarted();
        return MeSteps.open("/route/user/setting");
    }

    @Test
    public void logoutClearsTheStoredLoginAndReturnsToLogin() {
        SettingActivity page = openSettings("13911000020");
        MeSteps.click(page.findViewById(R.id.tv_logout));
        // Logout completes asynchronously, so the test waits for the access token to empty before
        // it checks the refresh token, the cached user info and the started LoginActivity.
        MeSteps.until(() -> UserCache.INSTANCE.getAccess_token().isEmpty());

        assertEquals("", UserCache.INSTANCE.getRefresh_token());
        assertNull(SDataProvider.INSTANCE.getUserInfo());
        assertEquals(LoginActivity.class.getName(), MeSteps.next().getComponent().getClassName());
    }

    @Test
    public void notificationSwitchesAreStoredOnTheBackend() {
        SettingActivity page = openSettings("13911000021");
        // The same JsonObject is polled by the until loops below, so the app's updates must land
        // on this live record for the waits to end.
        JsonObject user = server.user("13911000021");
        // The notification switches sit in layout_noticeSetting, which must be shown before they
        // are clicked.
        MeSteps.click(page.findViewById(R.id.tvMsgNotify));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_noticeSetting).getVisibility());

        SwitchView system = page.findViewById(R.id.switchBtnSystem);
        // The system switch starts on, so one click turns it off; the wait ends only once the
        // server record holds false.
        assertTrue(system.isOpened());
        MeSteps.click(system);
        MeSteps.until(() -> !user.get("system_notification").getAsBoolean());
        assertFalse(system.isOpened());
        assertFalse(user.get("system_notification").getAsBoolean());

        // Clicking the row layout_car_notify, not its switch, turns vehicle notifications off; the
        // switch is then checked to follow the stored value.
        MeSteps.click(page.findViewById(R.id.layout_car_notify));
        MeSteps.until(() -> !user.get("vehicle_notification").getAsBoolean());
        assertFalse(user.get("vehicle_notification").getAsBoolean());
        assertFalse(((SwitchView) page.findViewById(R.id.switchBtnVehicle)).isOpened());

        MeSteps.click(page.findViewById(R.id.switchBtnPush));
        // The smart-push switch is checked in MMKV instead of on the server; the default passed
        // here is true, so reading false proves a false value was written.
        assertFalse(MMKVUtils.getBoolean("APP_SMART_PUSH_211", true));

        MeSteps.click(page.findViewById(R.id.row_car_notify_settings));
        assertEquals(CarNotifySettingsActivity.class.getName(), MeSteps.next().getComponent().getClassName());
    }

    @Test
    public void weChatIsBoundWithTheCodeWeChatAnswers() {
        SettingActivity page = openSettings("13911000022");
        MeSteps.click(page.findViewById(R.id.row_bind_wechat));

        // Builds WXEntryActivity with the intent from WeChatApp.authAnswer carrying the code,
        // which is then expected back as the stored openid.
        Robolectric.buildActivity(WXEntryActivity.class, WeChatApp.authAnswer(0, "wx-code-13911000022")).setup();
        MeSteps.until(() -> server.user("13911000022").has("_openid"));
        // After the server record changes, the extra settle gives the page time to show the toast
        // and update tv_wechat before the asserts.
        MeSteps.settle(200);

        assertEquals("wx-code-13911000022", server.user("13911000022").get("_openid").getAsString());
        assertTrue(ShadowToast.showedToast("微信绑定成功"));
        assertEquals("神秘特工", ((TextView) page.findViewById(R.id.tv_wechat)).getText().toString());
    }

    @Test
    public void clearingTheCacheEmptiesThePictureCache() throws Exception {
        Glide.tearDown(); // Glide is a process-wide singleton: let it start again on this test's application and its cache dir
        // The 4096-byte file is written before the page opens, so the size text starts as
        // something other than the empty-cache text asserted after clearing.
        File cache = FileUtils.getPicCache(app);
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "old.0"))) {
            out.write(new byte[4096]);
        }
        SettingActivity page = openSettings("13911000023");
        TextView size = page.findViewById(R.id.tv_cache_size);
        assertNotEquals("暂无缓存", size.getText().toString());

        MeSteps.click(page.findViewById(R.id.lin_clear_cache));
        MeSteps.until(() -> "暂无缓存".equals(size.getText().toString()));
        assertEquals("暂无缓存", size.getText().toString());
        // Only the start of the toast text is compared.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已成功清理缓存"));
    }
}
