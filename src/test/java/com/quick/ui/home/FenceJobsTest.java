/*
 * Robolectric tests of the safe-area (fence) screens against the in-process test backend. Each
 * test logs in a car through DeviceCars, may seed fences through the app's own DataRepository
 * calls, then drives the map, list and add/edit screens with clicks and map taps. A fence has two
 * halves: a row in the backend's areas table, and an entry holding the area id and its motion list
 * in the qualifier.areas of the car's FENCE setting. The tests check both halves, read straight
 * from the backend tables. After each start or tap the main looper is idled, because the screens
 * post their work there.
 */
package com.quick.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import ch.ielse.view.SwitchView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.entity.AreaBean;
import com.quick.entity.AreasBean;
import com.quick.entity.CarSettingBean;
import com.quick.entity.CentreBean;
import com.quick.entity.IdStrBean;
import com.quick.entity.Vehicle;
import com.quick.repository.DataRepository;
import com.quick.test.DeviceCars;
import com.quick.test.TestBackend;
import com.quick.ui.service.SafeAreaTipActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 19: safe areas (geofences) on the map, in the list, added, edited and deleted on the backend; the explanation page. */
@RunWith(RobolectricTestRunner.class)
public class FenceJobsTest {
    /**
     * The car's reported position, passed to loginWithCar in every test here.
     */
    private static final double CAR_LAT = 30.65696, CAR_LON = 104.0807;

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Called only for its side effect, before any screen is built; the return value is not
        // needed.
        TestBackend.server();
    }

    /**
     * Builds the activity through create, start and resume, then runs main-looper tasks due within
     * one second so delayed loads finish before the test reads the screen.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        T screen = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    /**
     * Idles first so a pending navigation has started its activity, then takes the oldest recorded
     * start. Throws NullPointerException if nothing started, and fails if a different screen
     * started.
     */
    private Intent next(Class<?> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Kept so a test can pause and resume the map screen to make it reload.
     */
    private ActivityController<FenceActivity> fenceScreen;

    /**
     * Opens the screen through its ARouter route and builds it from the intent that route started,
     * so it gets whatever extras the router adds.
     */
    private FenceActivity openFences() {
        ARouter.getInstance().build("/route/home/fence").navigation(app);
        fenceScreen = Robolectric.buildActivity(FenceActivity.class, next(FenceActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return fenceScreen.get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A fence stored through the app's own calls: the area, then the car's FENCE setting with it added. */
    private static String seedFence(Vehicle car, double lat, double lon, double radius, String... motion) {
        // The same repository instance the screens use, so seeded data goes through the app's own
        // requests.
        DataRepository repository = DataRepository.Singleton.INSTANCE.getDataRepository();
        // CentreBean takes longitude before latitude; the type and the owner id tie the area to
        // this car.
        AreaBean area = new AreaBean(radius, new CentreBean(lon, lat, "GCJ-02"), "FENCE", new IdStrBean(car.getId()));
        // await blocks until the request finishes; the new area's id comes from the response.
        String id = TestBackend.await(repository.addArea(area)).getData().getId();
        // If several settings are of type FENCE, the last one wins; if there is none, fence stays
        // null and the next use throws NullPointerException.
        CarSettingBean fence = null;
        for (CarSettingBean s : TestBackend.await(repository.carSettingInfo(car.getId())).getData())
            if ("FENCE".equals(s.getType())) fence = s;
        // With no motion arguments the entry gets an empty motion list, as one of the tests uses.
        AreasBean added = new AreasBean();
        added.setId(id);
        added.setMotion(Arrays.asList(motion));
        // Copied into a new ArrayList, so adding does not depend on whether the returned list
        // accepts additions.
        List<AreasBean> areas = new ArrayList<>(fence.getQualifier().getAreas());
        areas.add(added);
        fence.getQualifier().setAreas(areas);
        // Turning the setting on is part of each seed, so a seeded fence is active.
        fence.setSwitch("ON");
        TestBackend.await(repository.updateSetting(car.getId(), fence));
        return id;
    }

    /**
     * Returns the live JsonObject in the backend table, not a copy, so a caller that changes it
     * changes what the backend serves next. Returns null if the VIN or its FENCE setting is not
     * found.
     */
    private static JsonObject fenceSetting(String vin) {
        for (JsonObject v : TestBackend.server().table("vehicles"))
            if (vin.equals(v.get("vin").getAsString()))
                for (com.google.gson.JsonElement s : v.getAsJsonArray("_settings"))
                    if ("FENCE".equals(s.getAsJsonObject().get("type").getAsString())) return s.getAsJsonObject();
        return null;
    }

    /**
     * Returns the live row for that id, or null once it has been deleted.
     */
    private static JsonObject area(String id) {
        for (JsonObject a : TestBackend.server().table("areas")) if (id.equals(a.get("id").getAsString())) return a;
        return null;
    }

    private static void save(AddFenceActivity screen) {
        // Saving is triggered through the toolbar menu item with id 0; this assumes the save
        // action has that id.
        screen.mToolbar.getMenu().performIdentifierAction(0, 0);
    }

    @Test
    public void addedFenceIsStoredOnTheBackendAndListedWithItsAddress() {
        String vin = "LT7FEN00000000001";
        DeviceCars.loginWithCar("13970000011", vin, CAR_LAT, CAR_LON, 0);
        FenceActivity fences = openFences();
        // Waits until the button shows its count, which it only has after the backend answered.
        TestBackend.idleUntil(() -> !text(fences, R.id.btnAdd).isEmpty());
        assertEquals("新增安全区域  0/10", text(fences, R.id.btnAdd));

        click(fences.findViewById(R.id.btnAdd));
        Intent addIntent = next(AddFenceActivity.class);
        // The add screen is told by the isAdd extra that it creates a new fence, not that it edits
        // one.
        assertTrue(addIntent.getBooleanExtra("isAdd", false));
        AddFenceActivity add = open(AddFenceActivity.class, addIntent);
        assertEquals("新增安全区域", add.mToolbar.getTitle().toString());
        // A new fence starts at a 0.5 km radius.
        assertEquals("0.5km", text(add, R.id.tv_radius));
        ((SwitchView) add.findViewById(R.id.tv_switch_in)).toggleSwitch(true);
        save(add);
        // The screen closes itself once the save has succeeded.
        TestBackend.idleUntil(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        JsonObject fence = fenceSetting(vin);
        assertEquals("ON", fence.get("switch").getAsString());
        JsonArray areas = fence.getAsJsonObject("qualifier").getAsJsonArray("areas");
        assertEquals(1, areas.size());
        // Only the enter switch was turned on, so the motion list holds IN alone.
        assertEquals("[\"IN\"]", areas.get(0).getAsJsonObject().get("motion").toString());
        JsonObject stored = area(areas.get(0).getAsJsonObject().get("id").getAsString());
        // The 0.5 km shown on screen is stored as 500 metres.
        assertEquals(500, stored.get("radius").getAsInt());
        // centred on the middle of the map, which the first fix put on the phone's place (Tianfu Square), to a few metres
        assertEquals(30.657447, stored.getAsJsonObject("centre").get("lat").getAsDouble(), 0.00005);
        // The tolerance of 0.00005 degrees is about 5 metres of latitude.
        assertEquals(104.065732, stored.getAsJsonObject("centre").get("lon").getAsDouble(), 0.00005);

        // back on the map screen, then its list
        fenceScreen.pause().resume();
        // The pause and resume above make the screen load the count again; it now includes the new
        // fence.
        TestBackend.idleUntil(() -> text(fences, R.id.btnAdd).endsWith("1/10"));
        assertEquals("新增安全区域  1/10", text(fences, R.id.btnAdd));
        // The first toolbar menu item of the map screen opens the list.
        fences.mToolbar.getMenu().performIdentifierAction(fences.mToolbar.getMenu().getItem(0).getItemId(), 0);
        FenceListActivity list = open(FenceListActivity.class, next(FenceListActivity.class));
        TestBackend.idleUntil(() -> row(list, 0) != null);
        assertEquals("已设置1/10个安全区域", text(list, R.id.textNum));
        // The address comes from reverse geocoding the stored centre.
        assertEquals("四川省成都市青羊区人民南路一段86号", ((TextView) row(list, 0).findViewById(R.id.address)).getText().toString());
        // The list shows the radius in km without a unit.
        assertEquals("0.5", ((TextView) row(list, 0).findViewById(R.id.distance)).getText().toString());
        assertTrue(((SwitchView) row(list, 0).findViewById(R.id.switchIn)).isOpened());
    }

    /**
     * Gives the RecyclerView a fixed size and lays it out, because under Robolectric no real
     * layout pass creates its view holders. Returns null while the adapter is empty or the
     * position has no holder yet, which lets callers poll.
     */
    private static View row(FenceListActivity list, int position) {
        RecyclerView rows = list.findViewById(R.id.list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        return holder == null || rows.getAdapter().getItemCount() == 0 ? null : holder.itemView;
    }

    @Test
    public void fenceTappedOnTheMapIsEditedAndDeletedFromTheList() {
        String vin = "LT7FEN00000000002";
        Vehicle car = DeviceCars.loginWithCar("13970000012", vin, CAR_LAT, CAR_LON, 0);
        // One 1500 m fence with the enter motion, at the point the test will tap.
        String id = seedFence(car, 30.6637, 104.0533, 1500, "IN");
        FenceActivity fences = openFences();
        TestBackend.idleUntil(() -> text(fences, R.id.btnAdd).endsWith("1/10"));

        // Tapping at the fence's centre reaches its marker, which opens the edit screen for that
        // area id.
        tapOnMap(fences, fences.findViewById(R.id.mapView), new LatLng(30.6637, 104.0533));
        Intent editIntent = next(AddFenceActivity.class);
        assertEquals(id, editIntent.getStringExtra("areaId"));
        AddFenceActivity edit = open(AddFenceActivity.class, editIntent);
        assertEquals("编辑安全区域", edit.mToolbar.getTitle().toString());
        // The delete button is visible on the edit screen.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.btnDel).getVisibility());
        // The edit screen loads the area, so the test waits for the 1500 m radius to show as
        // 1.5km.
        TestBackend.idleUntil(() -> "1.5km".equals(text(edit, R.id.tv_radius)));
        assertEquals("1.5km", text(edit, R.id.tv_radius));
        assertTrue(((SwitchView) edit.findViewById(R.id.tv_switch_in)).isOpened());
        ((SwitchView) edit.findViewById(R.id.tv_switch_out)).toggleSwitch(true);
        save(edit);
        // Turning on the exit switch adds OUT next to the existing IN, and the area's radius stays
        // the same.
        TestBackend.idleUntil(edit::isFinishing);
        JsonArray areas = fenceSetting(vin).getAsJsonObject("qualifier").getAsJsonArray("areas");
        assertEquals(1, areas.size());
        assertEquals("[\"IN\",\"OUT\"]", areas.get(0).getAsJsonObject().get("motion").toString());
        assertEquals(1500, area(id).get("radius").getAsInt());
        // the edit screen centred the map on the fence, so its centre stays where it was
        assertEquals(30.6637, area(id).getAsJsonObject("centre").get("lat").getAsDouble(), 0.00005);
        assertEquals(104.0533, area(id).getAsJsonObject("centre").get("lon").getAsDouble(), 0.00005);

        // The list can be opened straight from an intent carrying the car id under "id".
        Intent listIntent = new Intent(app, FenceListActivity.class).putExtra("id", car.getId());
        FenceListActivity list = open(FenceListActivity.class, listIntent);
        TestBackend.idleUntil(() -> row(list, 0) != null);
        click(row(list, 0).findViewById(R.id.btnDel));
        // Deleting asks for confirmation first; the message is read from the latest dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("删除后无法恢复，确认删除?", ((TextView) confirm.findViewById(R.id.kongzue_message)).getText().toString());
        click(confirm.findViewById(R.id.kongzue_ok));
        TestBackend.idleUntil(() -> "已设置0/10个安全区域".equals(text(list, R.id.textNum)));
        assertEquals("已设置0/10个安全区域", text(list, R.id.textNum));
        // Deleting removes both halves of the fence: the area row and the entry in the setting.
        assertNull(area(id));
        assertEquals(0, fenceSetting(vin).getAsJsonObject("qualifier").getAsJsonArray("areas").size());
    }

    @Test
    public void listShowsAnAreaWithoutCentreOrMotionSavesItsSwitchAndReadsASettingWithoutAreasAsNone() {
        String vin = "LT7FEN00000000005";
        Vehicle car = DeviceCars.loginWithCar("13970000015", vin, CAR_LAT, CAR_LON, 0);
        // No motion is passed, so the entry starts with an empty motion list.
        String id = seedFence(car, 30.6637, 104.0533, 1500);
        // Both edits change the live backend data, so the list loads an area without a centre and
        // an entry whose motion is JSON null.
        area(id).remove("centre");
        fenceSetting(vin).getAsJsonObject("qualifier").getAsJsonArray("areas").get(0).getAsJsonObject().add("motion", JsonNull.INSTANCE);

        // The controller is kept so the test can pause and resume this screen later.
        ActivityController<FenceListActivity> screen = Robolectric.buildActivity(FenceListActivity.class,
                new Intent(app, FenceListActivity.class).putExtra("id", car.getId())).setup();
        FenceListActivity list = screen.get();
        TestBackend.idleUntil(() -> row(list, 0) != null);
        // Turning on the enter switch saves the setting; the null motion is replaced by IN alone.
        click(row(list, 0).findViewById(R.id.switchIn));
        TestBackend.idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject qualifier = fenceSetting(vin).getAsJsonObject("qualifier");
        assertEquals("[\"IN\"]", qualifier.getAsJsonArray("areas").get(0).getAsJsonObject().get("motion").toString());

        // back on the screen, the setting has lost its areas
        qualifier.add("areas", JsonNull.INSTANCE);
        // The pause and resume make the list load again; with areas now JSON null, it shows the
        // no-safe-area toast and a count of 0.
        screen.pause().resume();
        TestBackend.idleUntil(() -> "暂无安全区域".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已设置0/10个安全区域", text(list, R.id.textNum));
    }

    /** A user's tap on the map at this place (the map stand-in gives the tap to the marker under it). */
    private static void tapOnMap(FenceActivity screen, MapView map, LatLng place) {
        // The map's projection turns the place into a screen point. Down and up at that point, 50
        // ms apart, form a single tap.
        Point p = screen.aMap.getProjection().toScreenLocation(place);
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tenFencesIsTheLimitAndTooSmallAnAreaIsRefused() {
        String vin = "LT7FEN00000000003";
        Vehicle car = DeviceCars.loginWithCar("13970000013", vin, CAR_LAT, CAR_LON, 0);
        // Ten fences 0.01 degrees of latitude apart, 30.60 up to 30.69, so the limit is reached.
        for (int i = 0; i < 10; i++) seedFence(car, 30.60 + i * 0.01, 104.0, 1000, "OUT");
        FenceActivity fences = openFences();
        TestBackend.idleUntil(() -> text(fences, R.id.btnAdd).endsWith("10/10"));
        click(fences.findViewById(R.id.btnAdd));
        assertEquals("最多只能添加10个安全区域", ShadowToast.getTextOfLatestToast());
        // At the limit the add button only shows a toast, and no screen starts.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The areas count is taken first, to show later that a refused save writes nothing.
        int before = TestBackend.server().table("areas").size();
        Intent addIntent = new Intent(app, AddFenceActivity.class).putExtra("isAdd", true);
        AddFenceActivity add = open(AddFenceActivity.class, addIntent);
        click(add.findViewById(R.id.iv_add));
        // The two taps are spaced past the repeat-tap window so both count; together they leave a
        // radius that the save refuses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // taps closer than 500 ms count once
        click(add.findViewById(R.id.iv_add));
        save(add);
        assertEquals("安全区域半径不能小于500米", ShadowToast.getTextOfLatestToast());
        // The refused save has added no area row.
        assertEquals(before, TestBackend.server().table("areas").size());
    }

    @Test
    public void explanationPageSaysWhatASafeAreaIs() {
        DeviceCars.loginWithCar("13970000014", "LT7FEN00000000004", CAR_LAT, CAR_LON, 0);
        FenceActivity fences = openFences();
        click(fences.findViewById(R.id.btnTips));
        SafeAreaTipActivity tips = open(SafeAreaTipActivity.class, next(SafeAreaTipActivity.class));
        // The tips button on the explanation page opens a dialog, read as the latest one shown.
        click(tips.findViewById(R.id.btnTips));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("什么是安全区域？", ((TextView) dialog.findViewById(R.id.tips)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.textTip)).getText().toString().contains("驶入或驶出该区域"));
    }

    /** A user's tap: the screens take taps through Rx, which hands them on via the main looper. */
    private static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
