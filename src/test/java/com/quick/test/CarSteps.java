package com.quick.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.i9i9.vo.Resource;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quick.entity.BindCarEntity;
import com.quick.entity.Carvin;
import com.quick.entity.UserInfoBean;
import com.quick.provider.SDataProvider;
import com.quick.repository.DataRepository;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.EnumMap;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps the garage tests share: cars bound through the app's repository, screens opened as the app opens them. */
public final class CarSteps {
    private CarSteps() {
    }

    /** Binds a car to the logged-in user through the app's repository; returns its id. */
    public static String bindCar(String vin) {
        Resource<BindCarEntity> r = TestBackend.await(DataRepository.Singleton.INSTANCE.getDataRepository()
                .bindCar(new Carvin(vin, "", "", 1)));
        assertNotNull(r.getMessage(), r.getData());
        return r.getData().getVehicleId();
    }

    /** Fetches the logged-in user's profile and caches it as the app does after login. */
    public static UserInfoBean cacheUserInfo() {
        UserInfoBean user = TestBackend.await(DataRepository.Singleton.INSTANCE.getDataRepository().getUserInfo()).getData();
        SDataProvider.INSTANCE.cacheUserInfo(user);
        return user;
    }

    /** Navigates by the route from the application context and starts the screen ARouter asked for. */
    public static <T extends Activity> T route(Postcard postcard, Class<T> cls) {
        postcard.navigation(RuntimeEnvironment.getApplication());
        return started(cls);
    }

    public static <T extends Activity> T route(String path, Class<T> cls) {
        return route(ARouter.getInstance().build(path), cls);
    }

    public static <T extends Activity> ActivityController<T> routeController(String path, Class<T> cls) {
        ARouter.getInstance().build(path).navigation(RuntimeEnvironment.getApplication());
        return launch(cls);
    }

    /** Starts the activity last started by the app (it must be of this class). */
    public static <T extends Activity> T started(Class<T> cls) {
        return launch(cls).get();
    }

    /** Like started, keeping the controller to pause and resume the screen later. */
    public static <T extends Activity> ActivityController<T> launch(Class<T> cls) {
        Intent intent = nextStarted();
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    public static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs what the main looper has due now (the screens hand clicks and text changes to it). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap as the user makes it: the click, its handling, and the half second the screens' click throttle waits out. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Writes a picture (PNG data) of a QR code holding this text into the app's cache folder, as a photo the user could pick. */
    public static File qrPicture(String name, String text) throws Exception {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 600, 600, hints);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(img, "png", f);
        return f;
    }

    /** Drops what earlier steps started, so the next look finds only what follows. */
    public static void clearStarted() {
        while (nextStarted() != null) {
            // drain
        }
    }
}
