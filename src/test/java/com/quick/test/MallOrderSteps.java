package com.quick.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.ui.web.MallWebViewActivity;
import com.quick.ui.web.WebViewActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Steps the mall and service order tests share: rows put in the backend's tables as the mall, the cashier and the
 * back office would (orders, services), the H5 pages (mall page, app page) and the bridge calls they make.
 */
public final class MallOrderSteps {
    private static final AtomicLong IDS = new AtomicLong(12_000_000L);

    private MallOrderSteps() {
    }

    /** "yyyy-MM-dd HH:mm:ss" this many minutes from now. */
    public static String time(int minutes) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + minutes * 60_000L));
    }

    /** A mall order of the user (¥125.50 at store s1), as the mall H5 page leaves it after ordering. */
    public static JsonObject mallOrder(String phone, String status, String productType) {
        long n = IDS.incrementAndGet();
        JsonObject o = new JsonObject();
        o.addProperty("id", "M" + n);
        o.addProperty("_userId", TestBackend.server().user(phone).get("id").getAsString());
        o.addProperty("orderNum", "MO" + n);
        o.addProperty("orderStatus", status);
        o.addProperty("productType", productType);
        o.addProperty("productId", "P" + n);
        o.addProperty("productName", "骑行头盔" + n);
        o.addProperty("agentId", "s1");
        o.addProperty("agentName", "骑风徐汇旗舰店");
        o.addProperty("realAmount", 12550);
        o.addProperty("totalAmount", 15000);
        o.addProperty("payAmount", 125.5);
        o.addProperty("createTime", time(-5));
        o.addProperty("createDate", time(-5));
        o.addProperty("preCancelTime", time(25));
        o.addProperty("codeNum", "C" + n);
        if (!"WAIT".equals(status)) o.addProperty("payTime", time(-4));
        TestBackend.server().table("mallOrders").add(o);
        return o;
    }

    /** A service of the user ("base" or "park"), as the cashier leaves it; unpaid ones stay "00". */
    public static JsonObject service(String phone, String status, String code) {
        long n = IDS.incrementAndGet();
        JsonObject s = new JsonObject();
        s.addProperty("serviceId", "SV" + n);
        s.addProperty("orderNo", "SO" + n);
        s.addProperty("_userId", TestBackend.server().user(phone).get("id").getAsString());
        s.addProperty("serviceStatus", status);
        s.addProperty("serviceCode", code);
        s.addProperty("payAmount", "499.00");
        s.addProperty("orderTime", time(-5));
        s.addProperty("orderTimestamp", System.currentTimeMillis() - 300_000L);
        s.addProperty("endTime", "2030-01-01");
        TestBackend.server().table("services").add(s);
        return s;
    }

    /** The order of this service as the cashier records it (status "00" to pay, "03" paid...). */
    public static JsonObject serviceOrder(String phone, JsonObject service, String status, String refundFlag) {
        JsonObject o = new JsonObject();
        o.addProperty("id", "O" + IDS.incrementAndGet());
        o.addProperty("_userId", TestBackend.server().user(phone).get("id").getAsString());
        o.addProperty("_kind", "service");
        o.addProperty("orderNo", service.get("orderNo").getAsString());
        o.addProperty("serviceId", service.get("serviceId").getAsString());
        o.addProperty("orderTime", time(-5));
        o.addProperty("orderTimestamp", System.currentTimeMillis() - 300_000L);
        o.addProperty("status", status);
        o.addProperty("orderStatus", status);
        o.addProperty("refundButtonFlag", refundFlag);
        o.addProperty("payAmount", 499.0);
        JsonObject item = new JsonObject();
        item.addProperty("itemName", "摩小凯服务");
        item.addProperty("itemAmount", "1");
        item.addProperty("itemUnit", "年");
        item.addProperty("itemCode", service.get("serviceCode").getAsString());
        item.addProperty("itemPrice", "499.00");
        JsonArray items = new JsonArray();
        items.add(item);
        o.add("chargeDetails", items);
        o.add("orderLog", new JsonArray());
        TestBackend.server().table("orders").add(o);
        return o;
    }

    /** The backend's row of this table whose key holds this value. */
    public static JsonObject row(String table, String key, String value) {
        for (JsonObject r : TestBackend.server().table(table)) if (value.equals(r.get(key).getAsString())) return r;
        return null;
    }

    /** The mall H5 page, opened as jumpToWeb opens it. */
    public static MallWebViewActivity mallPage(String url) {
        return MeSteps.start(new Intent(RuntimeEnvironment.getApplication(), MallWebViewActivity.class)
                .putExtra(MallWebViewActivity.TAG_DATA, url));
    }

    /** The app's H5 page (the cashier and service pages), opened as jumpToWeb opens it. */
    public static WebViewActivity appPage(String url) {
        return MeSteps.start(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.TAG_DATA, url));
    }

    /** The page's script calls this bridge method (AndroidJs) with these String arguments. */
    public static void call(Activity page, String method, String... args) throws Exception {
        WebView web = page.findViewById(R.id.web);
        Object bridge = shadowOf(web).getJavascriptInterface("AndroidJs");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        bridge.getClass().getMethod(method, types).invoke(bridge, (Object[]) args);
        MeSteps.settle(100);
    }

    /** The page calls the bridge method, and the screen it asks for starts. */
    public static <T extends Activity> T open(Activity page, String method, String... args) throws Exception {
        MeSteps.clearStarted();
        call(page, method, args);
        return MeSteps.start(MeSteps.next());
    }

    /** Waits until the screen shows this text (in a visible view), then returns that view. */
    public static View shows(Activity screen, String text) {
        MeSteps.until(() -> MeSteps.text(screen.getWindow().getDecorView(), text) != null);
        View v = MeSteps.text(screen.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("screen doesn't show \"" + text + "\"");
        return v;
    }

    /** Taps the view of the latest dialog that shows this text. */
    public static void tapInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        MeSteps.tap(d.getWindow().getDecorView(), text);
        MeSteps.settle(600);
    }

    /** The view with this id in the latest dialog. */
    public static <T extends View> T inDialog(int id) {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(id);
    }

    /** Taps a view as the user does, waiting out the screens' click throttle. */
    public static void press(View v) {
        MeSteps.settle(600);
        MeSteps.click(v);
        MeSteps.settle(100);
    }

    /** Lets the main looper run until the backend row's key holds this value (fails if it never does). */
    public static void until(JsonObject row, String key, String value) {
        MeSteps.until(() -> row.has(key) && value.equals(row.get(key).getAsString()));
        org.junit.Assert.assertEquals(value, row.has(key) ? row.get(key).getAsString() : null);
    }
}
