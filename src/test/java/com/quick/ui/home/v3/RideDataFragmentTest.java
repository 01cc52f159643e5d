/*
 * Exercises RideDataFragment inside MainActivity against a StubServer that each test edits before
 * opening main: user fields, bound cars, device reports, alerts, notice remarks and banners. Tests
 * open main through HomeTab and wait with TestBackend.idleUntil for the asynchronous loads. They
 * then read texts, card states, dialogs, toasts and the next started intent. The phone's location
 * comes from amap.location system properties, which each test clears in a finally block; banners
 * added to the server are removed the same way. setUp marks the popup banner as seen, so the
 * banner only appears where addPopupBanner clears that mark, and tearDown empties the notice
 * remarks.
 */
package com.quick.ui.home.v3;

import static com.quick.test.HomeTab.card;
import static com.quick.test.HomeTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.provider.SDataProvider;
import com.quick.stub.server.StubServer;
import com.quick.test.HomeTab;
import com.quick.test.TestAccounts;
import com.quick.test.TestBackend;
import com.quick.ui.car.AddCarActivity;
import com.quick.ui.main.MainActivity;
import com.quick.ui.user.MyMedalActivity;
import com.quick.ui.web.WebViewActivity;
import com.quick.utils.Constant;
import com.quick.utils.DateUtil;
import com.quick.utils.IDUtils;
import com.quick.utils.SPUtils;
import com.quick.utils.storage.PreferencesUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 11-14: the home tab (RideDataFragment, main's first page) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RideDataFragmentTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestBackend.server();
        HomeTab.popupBannerSeenToday(true);
    }

    @After
    public void tearDown() {
        server.data().getAsJsonObject("notice").addProperty("remarks", "");
    }

    @Test
    public void dashboardShowsTheUsersFiguresFromTheBackend() {
        String phone = "13960000011";
        TestAccounts.login(phone);
        JsonObject user = server.user(phone);
        user.addProperty("nickname", "阿六");
        JsonArray medals = new JsonArray();
        for (int i = 1; i <= 4; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("medalId", "m" + i);
            m.addProperty("medalName", "勋章" + i);
            m.addProperty("medalIcon", "");
            m.addProperty("medalStatus", true);
            medals.add(m);
        }
        // Four medals are stored; the dashboard row later holds only 3, so the row shows a capped
        // number of medals rather than the whole list.
        user.add("medalModelInfoList", medals);
        HomeTab.cacheUserInfo();
        String vin = "LT6A0000000000011";
        HomeTab.bindCar(vin, true, "小六");
        // Three reports nine minutes apart, starting 30 minutes ago: 18 minutes of riding is 0.3h.
        // Each 0.1° step of latitude is about 11.12 km, so the two steps give about 22.2 km, and
        // 22.24 km / 0.3 h gives 74.1 km/h. The total distance shows the same figure rounded down
        // to 22KM.
        long t = System.currentTimeMillis() - 30 * 60_000L;
        server.deviceReport(vin, 30.0, 104.0, 60, t);
        server.deviceReport(vin, 30.1, 104.0, 80, t + 9 * 60_000L);
        server.deviceReport(vin, 30.2, 104.0, 70, t + 18 * 60_000L);
        JsonObject alert = new JsonObject();
        alert.addProperty("id", "al-t6-1");
        alert.addProperty("_userId", user.get("id").getAsString());
        alert.addProperty("is_read", false);
        // One unread alert belonging to this user is what turns the red icon on.
        server.table("alerts").add(alert);
        server.data().getAsJsonObject("notice").addProperty("remarks", "今晚22点系统维护");

        MainActivity main = HomeTab.openMain();
        RideDataFragment home = HomeTab.rideData(main);
        // Waits for three things, because the distance, the car card and the notice dialog arrive
        // from separate requests.
        TestBackend.idleUntil(() -> text(home, R.id.tvRideDistanceTotal).endsWith("KM")
                && card(home, "小六") != null && ShadowDialog.getLatestDialog() != null);

        assertEquals("阿六", text(home, R.id.tvNickName));
        RecyclerView medalRow = home.getView().findViewById(R.id.rvMedalList);
        assertEquals(3, medalRow.getAdapter().getItemCount());
        assertEquals("22KM", text(home, R.id.tvRideDistanceTotal));
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.redIcon).getVisibility());
        View card = card(home, "小六");
        assertEquals("本月骑行", text(card, R.id.tvCurrMonth));
        assertEquals("0.3h", text(card, R.id.tvVal1));
        assertEquals("22.2km", text(card, R.id.tvVal2));
        assertEquals("74.1km/h", text(card, R.id.tvVal3));
        // No phone position is set yet, so the card shows the location-failure text instead of a
        // distance.
        assertEquals("获取位置失败", text(card, R.id.tvDistance));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("今晚22点系统维护", ((TextView) notice.findViewById(R.id.tv_tips)).getText().toString());

        notice.findViewById(R.id.btnClose).performClick();
        assertFalse(notice.isShowing());
        // Gives the medal row time to lay out its children before one is clicked.
        HomeTab.wait(100);
        assertEquals(3, medalRow.getChildCount());
        medalRow.getChildAt(0).performClick();
        Intent medalPage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyMedalActivity.class.getName(), medalPage.getComponent().getClassName());

        // Once the phone has a fix (1.1 km north of the car), the card tells how far the car is.
        System.setProperty("amap.location.lat", "30.21");
        System.setProperty("amap.location.lon", "104.0");
        try {
            // Gives the location request 2.1 s of scheduler time so it runs again with the
            // properties just set; from the car's last report at 30.2 the distance then comes out
            // as 1.1 km.
            HomeTab.wait(2100);
            TestBackend.idleUntil(() -> text(card(home, "小六"), R.id.tvDistance).startsWith("爱车距您"));
            assertEquals("爱车距您 1.1km", text(card(home, "小六"), R.id.tvDistance));
        } finally {
            System.clearProperty("amap.location.lat");
            System.clearProperty("amap.location.lon");
        }
    }

    @Test
    public void tappingACarCardMakesItTheCurrentCar() {
        TestAccounts.login("13960000012");
        // Both cars are bound with the flag false, and their cards then show the demo-data month
        // label, unlike the car bound with true in the dashboard test. The first car bound starts
        // out as the current one.
        JsonObject first = HomeTab.bindCar("LT6A0000000000012", false, "一号车");
        JsonObject second = HomeTab.bindCar("LT6A0000000000013", false, "二号车");

        MainActivity main = HomeTab.openMain();
        RideDataFragment home = HomeTab.rideData(main);
        TestBackend.idleUntil(() -> card(home, "二号车") != null);
        assertEquals(View.VISIBLE, card(home, "一号车").findViewById(R.id.tag_current).getVisibility());
        assertEquals(View.GONE, card(home, "二号车").findViewById(R.id.tag_current).getVisibility());
        assertEquals("本月骑行（演示数据）", text(card(home, "二号车"), R.id.tvCurrMonth));
        // No unread alerts exist for this user, so the red icon stays hidden.
        assertEquals(View.GONE, home.getView().findViewById(R.id.redIcon).getVisibility());

        card(home, "二号车").findViewById(R.id.bgInfo).performClick();
        // second is the server's own row, so its current flag flips once the switch request
        // reaches the backend.
        TestBackend.idleUntil(() -> second.get("current").getAsBoolean());
        TestBackend.idleUntil(() -> "当前车辆切换成功".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(second.get("current").getAsBoolean());
        assertFalse(first.get("current").getAsBoolean());
        assertEquals("当前车辆切换成功", ShadowToast.getTextOfLatestToast());
        // the cards and the cached list follow the switch
        TestBackend.idleUntil(() -> card(home, "二号车") != null && card(home, "二号车").findViewById(R.id.tag_current).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, card(home, "一号车").findViewById(R.id.tag_current).getVisibility());
        // The cached current vehicle follows the switch, not only the server and the cards.
        assertEquals(second.get("id").getAsString(), SDataProvider.INSTANCE.getCurrVehicle().getId());
    }

    /** Adds today's popup banner (p_code 1, status 2 = online) to the backend; returns its row. */
    private JsonObject addPopupBanner() {
        JsonObject popup = new JsonObject();
        popup.addProperty("name", "夏日骑行节");
        popup.addProperty("type", "H5");
        popup.addProperty("target", "https://h5.fleetapp.example/activity/summer");
        JsonArray images = new JsonArray();
        images.add("https://h5.fleetapp.example/static/summer.png");
        popup.add("images", images);
        // onlineAt a minute in the past places the banner inside its online window now; offlineAt
        // is 0.
        popup.addProperty("onlineAt", System.currentTimeMillis() - 60_000L);
        popup.addProperty("offlineAt", 0);
        popup.addProperty("status", 2);
        popup.addProperty("_pCode", "1");
        server.data().getAsJsonArray("banners").add(popup);
        // Clears the seen-today mark set in setUp, so this banner pops up.
        HomeTab.popupBannerSeenToday(false);
        return popup;
    }

    /** Opens main, waits for the popup banner and closes it; returns the prompt that follows. */
    private Dialog promptAfterPopupBanner() {
        HomeTab.openMain();
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnGoWeb) != null);
        Dialog banner = ShadowDialog.getLatestDialog();
        assertTrue(banner.isShowing());
        // Showing the banner records today's date under todayDate, the once-a-day mark the seen
        // flag refers to.
        assertEquals(DateUtil.getToday(), SPUtils.getInstance().getString("todayDate"));

        banner.findViewById(R.id.btnClose).performClick();
        // Waits until a different dialog is the latest one, which is the prompt that follows the
        // banner.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != banner);
        assertFalse(banner.isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        return prompt;
    }

    @Test
    public void popupBannerThenNoCarPromptLeadsToAddCar() {
        TestAccounts.login("13960000013");
        HomeTab.cacheUserInfo();
        JsonObject popup = addPopupBanner();
        try {
            Dialog noCar = promptAfterPopupBanner();
            noCar.findViewById(R.id.btnYes).performClick();
            HomeTab.wait(0);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertFalse(noCar.isShowing());
            assertEquals(AddCarActivity.class.getName(), next.getComponent().getClassName());
            // The add-car screen is opened with fromGarage set to true.
            assertTrue(next.getBooleanExtra("fromGarage", false));
        } finally {
            server.data().getAsJsonArray("banners").remove(popup);
        }
    }

    @Test
    public void carWithoutDeviceGetsTheServiceLineAfterThePopupBanner() {
        TestAccounts.login("13960000019");
        HomeTab.bindCar("LT6A0000000000019", false, "无设备车");
        // The launcher stores the service line from the backend's defaults.
        PreferencesUtil.putString(RuntimeEnvironment.getApplication(), Constant.SAVE_KEY_PHONE,
                server.data().getAsJsonObject("defaults").get("sos-phone").getAsString());
        HomeTab.cacheUserInfo();
        JsonObject popup = addPopupBanner();
        try {
            Dialog noDevice = promptAfterPopupBanner();
            // Contacting leads to an AlertDialog whose positive button dials the service line
            // stored above as a tel: URI.
            noDevice.findViewById(R.id.btnContact).performClick();
            TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != noDevice);
            assertFalse(noDevice.isShowing());
            AlertDialog dial = (AlertDialog) ShadowDialog.getLatestDialog();
            dial.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            HomeTab.wait(0);
            Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, call.getAction());
            assertEquals("tel:400-000-0000", call.getDataString());
        } finally {
            server.data().getAsJsonArray("banners").remove(popup);
        }
    }

    @Test
    public void topBannerOpensItsPageWithTheUsersToken() {
        String token = TestAccounts.login("13960000022").access_token;
        MainActivity main = HomeTab.openMain();
        RideDataFragment home = HomeTab.rideData(main);
        ViewGroup banner = home.getView().findViewById(R.id.banner);
        ViewGroup pages = (ViewGroup) banner.getChildAt(0);
        // The banner pager fills its pages late; each poll advances 5 ms before counting the
        // children.
        TestBackend.idleUntil(() -> {
            HomeTab.wait(5);
            return pages.getChildCount() > 0;
        });

        Set<String> opened = new HashSet<>();
        // URLs go into a set so that the order of the pages, and any page shown twice, does not
        // affect the comparison.
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
            Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            opened.add(web.getStringExtra(WebViewActivity.TAG_DATA));
        }
        // Both banner pages append the Bearer token type and the user's access token to their URL.
        assertEquals(new HashSet<>(Arrays.asList(
                "https://h5.fleetapp.example/activity/safe-ride?type=Bearer&token=" + token,
                "https://h5.fleetapp.example/protection?type=Bearer&token=" + token)), opened);
    }

    @Test
    public void placeholderCardOfAUserWithoutCarAsksForACar() {
        TestAccounts.login("13960000020");
        MainActivity main = HomeTab.openMain();
        RideDataFragment home = HomeTab.rideData(main);
        // A user without a car still gets a placeholder card, which shows the demo-data month
        // label.
        TestBackend.idleUntil(() -> card(home, "神秘车型") != null);

        card(home, "神秘车型").findViewById(R.id.bgInfo).performClick();
        HomeTab.wait(0);
        // Tapping the placeholder asks the user to bind a car instead of switching anything.
        assertEquals("请先绑定车辆", ShadowToast.getTextOfLatestToast());
        assertEquals("本月骑行（演示数据）", text(card(home, "神秘车型"), R.id.tvCurrMonth));
    }

    @Test
    public void locationUploadAndPushRegistrationReachTheBackend() {
        System.setProperty("amap.location.lat", "31.2304");
        System.setProperty("amap.location.lon", "121.4737");
        try {
            TestAccounts.login("13960000014");
            JsonObject user = server.user("13960000014");
            MainActivity main = HomeTab.openMain();
            // Push registration is confirmed twice: on the server's user record and as an alias in
            // the local jpush_stub preferences.
            TestBackend.idleUntil(() -> user.has("_push") && main.getSharedPreferences("jpush_stub", 0).contains("alias"));
            HomeTab.wait(2100);
            TestBackend.idleUntil(() -> user.has("_location"));

            assertEquals(31.2304, user.getAsJsonObject("_location").get("lat").getAsDouble(), 1e-6);
            String pushId = user.getAsJsonObject("_push").getAsJsonObject("jpush").get("registration_id").getAsString();
            // The registration id sent to the backend is the device UUID, and the same value is
            // stored as the alias.
            assertEquals(IDUtils.INSTANCE.getUUID(main), pushId);
            assertEquals(pushId, main.getSharedPreferences("jpush_stub", 0).getString("alias", null));
        } finally {
            System.clearProperty("amap.location.lat");
            System.clearProperty("amap.location.lon");
        }
    }

    @Test
    public void failedLocationFixIsRetriedAndThenUploaded() {
        // This property makes the location fix fail; its value is passed through unchanged.
        System.setProperty("amap.location.error", "12");
        try {
            TestAccounts.login("13960000021");
            JsonObject user = server.user("13960000021");
            HomeTab.openMain();
            HomeTab.wait(2100);
            HomeTab.wait(0);
            // After the failed attempt nothing has been uploaded.
            assertFalse(user.has("_location"));

            System.clearProperty("amap.location.error");
            // With the error property cleared, the retry succeeds. No lat property is set, so the
            // uploaded latitude is the client's DEFAULT_LAT.
            HomeTab.wait(2300);
            TestBackend.idleUntil(() -> user.has("_location"));
            assertEquals(AMapLocationClient.DEFAULT_LAT, user.getAsJsonObject("_location").get("lat").getAsDouble(), 1e-6);
        } finally {
            System.clearProperty("amap.location.error");
        }
    }
}
