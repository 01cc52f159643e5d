package com.quick.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.entity.Vehicle;
import com.quick.stub.server.StubServer;
import com.quick.ui.user.ProfileActivityV2;
import com.quick.ui.web.WebH5ViewActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.RuntimeEnvironment;

/**
 * Steps the service, coupon and profile-centre tests share: an owner signed in as after login, services and coupons
 * in the backend as its back office keeps them after an order, H5 pages calling their JS bridge, rows of lists.
 */
public final class ServiceSteps {
    private static final AtomicLong IDS = new AtomicLong(12_500_000L);

    private ServiceSteps() {
    }

    /** Signs the phone in with one car (carrying a device when asked); car list and user info cached as the app does. */
    public static Vehicle owner(String phone, String vin, boolean device) {
        Vehicle car;
        if (device) {
            car = DeviceCars.loginWithCar(phone, vin, 22.54, 114.05, 0);
        } else {
            TestAccounts.login(phone);
            CarSteps.bindCar(vin);
            car = DeviceCars.cacheCars();
        }
        // the profile screen (PersonInfoActivity) sets the user's type from the info it loads
        MeSteps.refreshUserInfo().setUserCurrentType();
        return car;
    }

    /** A service of the user in the backend; code "PARK" or "base"; status "00" unpaid, "03" in force, "07" info missing, "10" to bind. */
    public static JsonObject service(String phone, String code, String status, Vehicle car) {
        StubServer server = TestBackend.server();
        long id = IDS.incrementAndGet(), now = System.currentTimeMillis(), end = now + 365L * 86400_000L;
        JsonObject s = new JsonObject();
        s.addProperty("serviceId", "SV" + id);
        s.addProperty("orderNo", "FW" + id);
        s.addProperty("_userId", server.user(phone).get("id").getAsString());
        s.addProperty("serviceCode", code);
        s.addProperty("serviceName", "base".equals(code) ? "基础保障" : "摩小凯停车险");
        s.addProperty("serviceStatus", status);
        s.addProperty("payAmount", "99.00");
        s.addProperty("orderTimestamp", now);
        s.addProperty("agreementFlag", 1);
        s.addProperty("endTimestamp", end);
        s.addProperty("endTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(end)));
        if (car != null) {
            s.addProperty("vehicleId", car.getId());
            s.addProperty("vin", car.getVin());
        }
        server.table("services").add(s);
        return s;
    }

    /** A coupon of the user in the backend; type "02" extension (couponVal days); status "01" unused, "00" used. */
    public static JsonObject coupon(String phone, String type, String status, double value, long validityEnd) {
        StubServer server = TestBackend.server();
        JsonObject c = new JsonObject();
        c.addProperty("id", "CP" + IDS.incrementAndGet());
        c.addProperty("_userId", server.user(phone).get("id").getAsString());
        c.addProperty("couponType", type);
        c.addProperty("couponStatus", status);
        c.addProperty("couponVal", value);
        c.addProperty("validityStartTime", System.currentTimeMillis() - 86400_000L);
        c.addProperty("validityEndTime", validityEnd);
        c.addProperty("endDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(validityEnd)));
        c.addProperty("phone", phone);
        server.table("coupons").add(c);
        return c;
    }

    /** Opens an H5 page in this web screen, started by its intent as the app starts it. */
    public static <T extends Activity> T web(Class<T> screen, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (screen == WebH5ViewActivity.class) {
            intent.putExtra(WebH5ViewActivity.TAG, "URL");
            intent.putExtra(WebH5ViewActivity.TAG_DATA, url);
        } else {
            intent.putExtra("WebViewActivity_data", url);
        }
        T page = MeSteps.start(intent);
        MeSteps.settle(100);
        return page;
    }

    /** The page calls a method of the screen's JavaScript bridge; the screen it asks for is started. */
    public static <T extends Activity> T bridge(Activity host, String bridge, String method, String... args) throws Exception {
        WebView web = host.findViewById(R.id.web);
        Object js = shadowOf(web).getJavascriptInterface(bridge);
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        js.getClass().getMethod(method, types).invoke(js, (Object[]) args);
        MeSteps.settle(100);
        return MeSteps.start(MeSteps.next());
    }

    /** The profile centre as the H5 page opens it (WebH5ViewActivity, AndroidJs.jumpUserProfile). */
    public static ProfileActivityV2 profileCentre() throws Exception {
        Activity page = web(WebH5ViewActivity.class, "https://h5.app.example/agent");
        MeSteps.clearStarted();
        return bridge(page, "AndroidJs", "jumpUserProfile");
    }

    /** Taps the named row of the profile centre's menu. */
    public static void menu(ProfileActivityV2 centre, String name) {
        RecyclerView rows = centre.findViewById(R.id.rvMenuList);
        AlertSteps.row(rows, 0);
        MeSteps.clearStarted();
        MeSteps.tap(rows, name);
    }

    /** The laid-out row once the list holds this many rows. */
    public static View row(RecyclerView list, int count, int position) {
        MeSteps.until(() -> AlertSteps.count(list) == count);
        return AlertSteps.row(list, position);
    }
}
