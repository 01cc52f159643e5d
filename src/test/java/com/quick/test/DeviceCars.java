package com.quick.test;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.google.gson.JsonObject;
import com.quick.entity.Carvin;
import com.quick.entity.Vehicle;
import com.quick.provider.SDataProvider;
import com.quick.repository.DataRepository;
import com.quick.stub.server.StubServer;

import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * A logged-in owner with one car that carries a smart device: the device is listed on the backend, the car is
 * bound through the app's own call, the device reports a position, and the car list is cached as the app does.
 */
public final class DeviceCars {
    private DeviceCars() {
    }

    /** Logs the phone in and binds a car with a device; a null lat leaves the car without any report. */
    public static Vehicle loginWithCar(String phone, String vin, Double lat, Double lon, double speed) {
        StubServer server = TestBackend.server();
        // the owner has accepted the map screens' permission requests before
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        TestAccounts.login(phone);
        JsonObject device = new JsonObject();
        device.addProperty("vin", vin);
        device.addProperty("number", "86" + vin.substring(vin.length() - 13));
        device.addProperty("online", true);
        server.data().getAsJsonArray("devices").add(device);
        DataRepository repository = DataRepository.Singleton.INSTANCE.getDataRepository();
        TestBackend.await(repository.bindCar(new Carvin(vin, null, "川A" + vin.substring(vin.length() - 5), 1)));
        if (lat != null) server.deviceReport(vin, lat, lon, speed, System.currentTimeMillis());
        return cacheCars();
    }

    /** Fetches the car list as the app does and caches it; returns the current car. */
    public static Vehicle cacheCars() {
        DataRepository repository = DataRepository.Singleton.INSTANCE.getDataRepository();
        List<Vehicle> cars = TestBackend.await(repository.getCarList()).getData().entries;
        SDataProvider.INSTANCE.setTempTargetCar(null);
        SDataProvider.INSTANCE.cacheVehicleList(cars);
        return SDataProvider.INSTANCE.getCurrVehicle();
    }
}
