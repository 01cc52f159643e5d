/*
 * Robolectric tests of the car location screen: its figures and address from the backend, refresh
 * and its failure dialog, the web-map bridge, navigation in a map app chosen from a dialog, and
 * sharing to WeChat. Each test logs in a car through DeviceCars, opens the screen either by route
 * or from the home tab's car card, and idles the main looper so the fix, the backend and the
 * geocoder can answer. Installed apps are faked through the shadow package manager, and started
 * activities are read back from the shadow application.
 */
package com.quick.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.entity.Vehicle;
import com.quick.qymotor.wxapi.WXHelper;
import com.quick.test.DeviceCars;
import com.quick.test.HomeTab;
import com.quick.test.TestBackend;
import com.quick.ui.home.v3.RideDataFragment;
import com.quick.ui.web.mapweb.MapWebFragment;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 16-18: the car's place on the map screen, navigation to it in a map app, and sharing it to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class LocationJobsTest {
    /** Chunxi Road, Chengdu (GCJ-02); the phone's own fix is the location stand-in's default, Tianfu Square. */
    private static final double CAR_LAT = 30.65696, CAR_LON = 104.0807;

    /**
     * The test application, also used to read the activities it has started.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Called only for its side effect, before any screen is built.
        TestBackend.server();
        // WXHelper keeps the context of its first caller for the process; each test is a fresh process
        java.lang.reflect.Field instance = WXHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Opens the car location screen by its route, as the car card does, and lets the fix and the geocoder answer. */
    private Location2Activity openLocation() {
        ARouter.getInstance().build("/route/home/location2").navigation(app);
        // ARouter only records the start under Robolectric, so the screen is built from the intent
        // it recorded.
        Intent intent = shadowOf(app).getNextStartedActivity();
        Location2Activity screen = Robolectric.buildActivity(Location2Activity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    /** Opens the car location screen from the car's card on the home tab, as the user does: the card's car is the screen's car. */
    private Location2Activity openFromHomeCard() {
        RideDataFragment home = HomeTab.rideData(HomeTab.openMain());
        // Waits until the card pager has at least one page, which needs the backend's car list.
        TestBackend.idleUntil(() -> HomeTab.pager(home).getChildCount() > 0);
        // Each call removes one recorded start; the loop ends when none are left, so the start
        // read after the tap is the card's.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // only the card's screen is wanted
        }
        // Taps the jump-to-location control on the first card.
        HomeTab.pager(home).getChildAt(0).findViewById(R.id.jumpLocation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Location2Activity.class.getName(), intent.getComponent().getClassName());
        Location2Activity screen = Robolectric.buildActivity(Location2Activity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    private static String text(Location2Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void carPositionSpeedAndAddressComeFromTheBackendAndRefresh() {
        String vin = "LT7LOC00000000001";
        // The last value is the car's speed, shown below as 36.5km/h.
        DeviceCars.loginWithCar("13970000001", vin, CAR_LAT, CAR_LON, 36.5);

        Location2Activity screen = openFromHomeCard();
        assertEquals("神秘车型(川A00001)", text(screen, R.id.catInfo));
        assertEquals("36.5km/h", text(screen, R.id.speed));
        assertEquals("四川省成都市锦江区春熙路", text(screen, R.id.address));
        // The distance between the phone's fix and the car's position.
        assertEquals("1.4km", text(screen, R.id.tvDistance));
        assertTrue(screen.findViewById(R.id.btnNavigation).isEnabled());

        // the car has moved and stopped; refresh asks the backend again
        TestBackend.server().deviceReport(vin, 30.6637, 104.0533, 0, System.currentTimeMillis());
        // Tapping the refresh area asks the backend again; the test waits for the new speed and
        // then idles another second so the new address arrives.
        click(screen.findViewById(R.id.refreshLayout));
        TestBackend.idleUntil(() -> "0km/h".equals(text(screen, R.id.speed)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0km/h", text(screen, R.id.speed));
        assertEquals("四川省成都市青羊区长顺上街127号附近", text(screen, R.id.address));

        click(screen.findViewById(R.id.ivMapTraffic));
        // The traffic button turns on the traffic layer of the map.
        assertTrue(screen.aMap.isTrafficEnabled());
    }

    @Test
    public void webMapBridgeGetsBothPositionsAndMayNameTheAddress() throws Exception {
        DeviceCars.loginWithCar("13970000002", "LT7LOC00000000002", CAR_LAT, CAR_LON, 10);
        Location2Activity screen = openLocation();
        // The web map fragment was added under its class name as tag, which is how it is found
        // here.
        MapWebFragment map = (MapWebFragment) screen.getSupportFragmentManager().findFragmentByTag(MapWebFragment.class.getName());
        WebView web = map.requireView().findViewById(R.id.web);

        assertEquals("http://map.example/", shadowOf(web).getLastLoadedUrl());
        String sent = shadowOf(web).getLastEvaluatedJavascript();
        // Once loaded, the screen has evaluated a call to window.android2js whose JSON method name
        // starts with "send". The message carries the JavaScript on a failure.
        assertTrue(sent, sent.startsWith("window.android2js('{\"method\":\"send"));

        // The interface is registered under the name js2android and called by reflection, as the
        // page would call it.
        Object bridge = shadowOf(web).getJavascriptInterface("js2android");
        Method js2android = bridge.getClass().getMethod("js2android", String.class);
        // A getLocationAddress message puts its data on the address line.
        js2android.invoke(bridge, "{\"method\":\"getLocationAddress\",\"data\":\"春熙路IFS门口\"}");
        assertEquals("春熙路IFS门口", text(screen, R.id.address));
        // Neither text that is not JSON nor a blank address changes the address shown, as the next
        // assertion checks.
        js2android.invoke(bridge, "not json");
        js2android.invoke(bridge, "{\"method\":\"getLocationAddress\",\"data\":\" \"}");
        assertEquals("春熙路IFS门口", text(screen, R.id.address));
    }

    @Test
    public void carWithoutAReportCannotBeSharedOrNavigatedTo() {
        // Null coordinates log in a car with no position report.
        DeviceCars.loginWithCar("13970000003", "LT7LOC00000000003", null, null, 0);

        Location2Activity screen = openLocation();
        assertEquals("获取位置失败...", text(screen, R.id.address));
        assertEquals("--km/h", text(screen, R.id.speed));
        assertEquals("--km", text(screen, R.id.tvDistance));
        // Without a position, both navigation and sharing are disabled.
        assertFalse(screen.findViewById(R.id.btnNavigation).isEnabled());
        assertFalse(screen.findViewById(R.id.btnPostLoc).isEnabled());
        assertEquals("未获取到车辆位置，请检查网络或车联网设备", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedRefreshOffersToCallCustomerService() {
        String vin = "LT7LOC00000000004";
        DeviceCars.loginWithCar("13970000004", vin, CAR_LAT, CAR_LON, 0);
        Location2Activity screen = openLocation();

        // a broken protection row makes the backend's car list fail with a server error
        JsonObject broken = new JsonObject();
        // The row is tied to this rider's backend id and the car's VIN.
        broken.addProperty("_userId", TestBackend.server().user("13970000004").get("id").getAsString());
        broken.addProperty("vin", vin);
        broken.addProperty("status", "broken");
        TestBackend.server().table("insurance").add(broken);
        // The finally block removes the broken row even if the wait fails.
        try {
            click(screen.findViewById(R.id.refreshLayout));
            // Waits for a dialog that has the title view, not just any dialog.
            TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.kongzue_title) != null);
        } finally {
            TestBackend.server().table("insurance").remove(broken);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("车辆位置获取失败", ((TextView) dialog.findViewById(R.id.kongzue_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.kongzue_message)).getText().toString().contains("拨打小E客服电话"));
        assertEquals("拨打电话", ((TextView) dialog.findViewById(R.id.kongzue_ok)).getText().toString());
    }

    @Test
    public void navigationOpensTheChosenMapAppAtTheCar() {
        DeviceCars.loginWithCar("13970000005", "LT7LOC00000000005", CAR_LAT, CAR_LON, 0);
        // Only this map package is installed, so the first choice can start and the second cannot.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(app.getPackageManager()).installPackage(amap);
        Location2Activity screen = openLocation();

        chooseNaviApp(screen, 0);
        Intent navi = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navi.getAction());
        assertEquals("com.autonavi.minimap", navi.getPackage());
        // The route's destination is the car's coordinates as given to loginWithCar.
        assertEquals("amapuri://route/plan/?sid=BGVIS1&did=BGVIS2&dlat=30.65696&dlon=104.0807&dev=0&t=2", navi.getDataString());

        // Baidu map is not installed: nothing starts
        chooseNaviApp(screen, 1);
        assertEquals("您尚未安装百度地图", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    private static void chooseNaviApp(Location2Activity screen, int which) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // taps closer than the button's window count once
        click(screen.findViewById(R.id.btnNavigation));
        shadowOf(Looper.getMainLooper()).idle();
        // The navigation choice is an AlertDialog with a list; item 0 must be the AMap app.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        assertEquals("高德地图", items.getAdapter().getItem(0));
        // Clicks the row at position which; the id argument is also which, and no row view is
        // needed.
        items.performItemClick(null, which, which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sharingSendsThePositionPageToWeChat() {
        // The last value is the car's speed, sent as 20.0 in the shared link.
        DeviceCars.loginWithCar("13970000006", "LT7LOC00000000006", CAR_LAT, CAR_LON, 20);
        Location2Activity screen = openLocation();

        // without WeChat nothing is sent
        click(screen.findViewById(R.id.btnPostLoc));
        // With WeChat not installed, sharing only shows a toast and starts nothing.
        assertEquals("该版本微信不支持或没有安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        installWeChat();
        // Waits past the repeat-tap window so the second tap on share counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // taps closer than 500 ms count once
        click(screen.findViewById(R.id.btnPostLoc));
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // The link is looked for in every extra, since the key it is put under is not known here.
        String url = findString(sent.getExtras(), "position-share?");
        assertNotNull(String.valueOf(sent.getExtras()), url);
        // The vehicle name is sent URL-encoded.
        assertTrue(url, url.contains("position-share?vehicle-name=%E7%A5%9E%E7%A7%98"));
        assertTrue(url, url.contains("vehicle-speed=20.0&"));
        // The shared coordinates are the car's, and the distance matches the 1.4 km the screen
        // shows.
        assertTrue(url, url.contains("vehicle-lat=30.65696&vehicle-lng=104.0807&distance=1.4"));
    }

    /**
     * Returns the first String extra containing part, or null if none does; if several match,
     * which one is returned depends on the order of keySet.
     */
    private static String findString(Bundle extras, String part) {
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && ((String) value).contains(part)) return (String) value;
        }
        return null;
    }

    /** The WeChat app as the SDK checks it: its package, its signing certificate and the SDK level it declares. */
    private void installWeChat() {
        // Builds the package record the SDK inspects: package name, signing certificate, and
        // application metadata holding a declared SDK version.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        // Registers the package so the package manager reports it as installed.
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    /** WeChat's signing certificate (hex), which the open SDK compares the installed app against. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /** A user's tap: the screens take taps through Rx, which hands them on via the main looper. */
    private static void click(android.view.View view) {
        // performClick only posts the tap; idling runs it before the test goes on.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
