package com.quick.test;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quick.entity.Vehicle;
import com.quick.ui.base.FragmentActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Steps the services-tab and old-home tests share (h15a): an owner whose car has a device and a model, screens opened by route. */
public final class ServiceTabSteps {
    /** Chunxi Road, Chengdu: where the test cars report from. */
    public static final double CAR_LAT = 30.65696, CAR_LON = 104.0807;

    private ServiceTabSteps() {
    }

    /** Logs the phone in with a car of model QF150 whose device reports from Chunxi Road at 12 km/h; the car list and user are cached as after login. */
    public static Vehicle owner(String phone, String vin) {
        DeviceCars.loginWithCar(phone, vin, CAR_LAT, CAR_LON, 12.0);
        // a normal permission, granted on install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE);
        vehicleRow(vin).add("model", TestBackend.server().data().getAsJsonArray("models").get(0).deepCopy());
        MeSteps.refreshUserInfo();
        return DeviceCars.cacheCars();
    }

    public static JsonObject vehicleRow(String vin) {
        for (JsonObject v : TestBackend.server().table("vehicles")) if (vin.equals(v.get("vin").getAsString())) return v;
        throw new AssertionError("no car " + vin);
    }

    /** The stored alarm setting of this type of the car. */
    public static JsonObject setting(String vin, String type) {
        for (com.google.gson.JsonElement e : vehicleRow(vin).getAsJsonArray("_settings"))
            if (type.equals(e.getAsJsonObject().get("type").getAsString())) return e.getAsJsonObject();
        throw new AssertionError("no setting " + type);
    }

    /** Opens a fragment's route in the app's fragment host, as FragmentActivity.startActivity does. */
    public static Activity fragment(String route) {
        FragmentActivity.startActivity(RuntimeEnvironment.getApplication(), route, new Bundle());
        Activity host = MeSteps.start(MeSteps.next());
        MeSteps.settle(300);
        return host;
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A tap past the screens' 500 ms click window. */
    public static void tap(View view) {
        MeSteps.settle(600);
        MeSteps.click(view);
        MeSteps.settle(100);
    }

    /** Taps a view of the dialog on top. */
    public static void tapInDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || d.findViewById(id) == null) throw new AssertionError("no dialog with that button");
        tap(d.findViewById(id));
    }

    /** The next screen the app started must be of this class; it is started and returned. */
    public static <T extends Activity> T next(Class<T> cls) {
        MeSteps.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = MeSteps.next();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("expected " + cls.getSimpleName() + ", got " + intent);
        return MeSteps.start(intent);
    }

    /** A string extra of the intent containing this part, or null. */
    public static String extra(Intent intent, String part) {
        Bundle extras = intent.getExtras();
        for (String key : extras.keySet())
            if (extras.get(key) instanceof String && ((String) extras.get(key)).contains(part)) return (String) extras.get(key);
        return null;
    }
}
