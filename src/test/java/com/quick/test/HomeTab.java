package com.quick.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.entity.Carvin;
import com.quick.entity.UserInfoBean;
import com.quick.provider.PermissionsProvider;
import com.quick.provider.SDataProvider;
import com.quick.repository.DataRepository;
import com.quick.ui.home.v3.RideDataFragment;
import com.quick.ui.main.MainActivity;
import com.quick.utils.DateUtil;
import com.quick.utils.SPUtils;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The home tab (RideDataFragment on MainActivity) as a logged-in user opens it, and the backend rows it shows. */
public final class HomeTab {
    private HomeTab() {
    }

    private static DataRepository repository() {
        return DataRepository.Singleton.INSTANCE.getDataRepository();
    }

    /** Fetches the user's info and caches it as the app does after login. */
    public static UserInfoBean cacheUserInfo() {
        UserInfoBean info = TestBackend.await(repository().getUserInfo()).getData();
        SDataProvider.INSTANCE.cacheUserInfo(info);
        return info;
    }

    /** Binds a car by VIN through the app's repository (a device is registered for the VIN first when asked); returns its row. */
    public static JsonObject bindCar(String vin, boolean withDevice, String nickname) {
        if (withDevice) {
            JsonObject device = new JsonObject();
            device.addProperty("vin", vin);
            device.addProperty("number", "86" + vin.substring(vin.length() - 13));
            device.addProperty("online", true);
            TestBackend.server().data().getAsJsonArray("devices").add(device);
        }
        TestBackend.await(repository().bindCar(new Carvin(vin, null, null, 1)));
        JsonObject row = null;
        for (JsonObject v : TestBackend.server().table("vehicles")) if (vin.equals(v.get("vin").getAsString())) row = v;
        row.addProperty("nickname", nickname);
        return row;
    }

    /** Puts a file on the backend through the app's upload call; returns the URL it is served at. */
    public static String serveFile(String name, byte[] bytes) throws java.io.IOException {
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        java.nio.file.Files.write(f.toPath(), bytes);
        String url = TestBackend.await(repository().uploadImageSingle(f)).getData().getUrl();
        f.delete();
        return url;
    }

    /** Sets the app version the backend offers. */
    public static void offerVersion(String version, String url, int force) {
        JsonObject v = TestBackend.server().data().getAsJsonObject("appVersion");
        v.addProperty("latestVersion", version);
        v.addProperty("downloadUrl", url);
        v.addProperty("forceUpGrade", force);
        v.addProperty("message", force == 1 ? "重要更新，请升级" : "新版本可用");
    }

    /** Whether the popup banner may show today: it is asked for once a day (SPUtils "todayDate"). */
    public static void popupBannerSeenToday(boolean seen) {
        SPUtils.getInstance().put("todayDate", seen ? DateUtil.getToday() : "");
    }

    /** A user who accepted the home permissions opens main by its route; the home tab is its first page. */
    public static MainActivity openMain() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionsProvider.getHomePermissions());
        ARouter.getInstance().build("/route/main/main").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    public static RideDataFragment rideData(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RideDataFragment) return (RideDataFragment) f;
        }
        throw new AssertionError("no RideDataFragment on main");
    }

    public static String text(RideDataFragment home, int id) {
        return ((TextView) home.getView().findViewById(id)).getText().toString();
    }

    /** The car card whose name is this, or null. */
    public static View card(RideDataFragment home, String name) {
        ViewPager pager = home.getView().findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View c = pager.getChildAt(i);
            TextView n = c.findViewById(R.id.tvCarName);
            if (n != null && name.contentEquals(n.getText())) return c;
        }
        return null;
    }

    public static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** Lets the main looper's clock run on (the home tab waits 2 s before it locates). */
    public static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static ViewGroup pager(RideDataFragment home) {
        return home.getView().findViewById(R.id.viewpager);
    }
}
