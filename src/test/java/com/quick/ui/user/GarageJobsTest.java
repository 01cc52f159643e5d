/*
 * Robolectric tests for the garage screen and for car-info editing, run against a test backend
 * whose vehicles table is read and changed directly. Each test logs in an account, binds cars
 * through CarSteps and opens the garage by its route. It waits for the VIN text before acting. The
 * edit helper types into the edit screen, presses save and waits for it to finish, and the test
 * then checks the stored backend row. Scores are compared with the safety index fetched through
 * the app's repository. Brand and model are picked on two list screens, then the garage is paused
 * and resumed so it reloads.
 */
package com.quick.ui.user;

import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.databinding.ItemGarageCarV3Binding;
import com.quick.repository.DataRepository;
import com.quick.ui.car.SelectBrandActivity;
import com.quick.ui.car.SelectModelActivity;
import com.quick.ui.home.SafeIndexActivity;
import com.quick.test.CarSteps;
import com.quick.test.TestAccounts;
import com.quick.test.TestBackend;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 23 and 24: the garage (cars, current car, safety score) and editing a car's info. */
@RunWith(RobolectricTestRunner.class)
public class GarageJobsTest {

    /**
     * This is a linear search of the vehicles table by VIN. It returns the backend's own row, so
     * tests can read it or alter it, and it fails the test when no row matches.
     */
    private static JsonObject car(String vin) {
        for (JsonObject v : TestBackend.server().table("vehicles"))
            if (vin.equals(v.get("vin").getAsString())) return v;
        throw new AssertionError("no car " + vin);
    }

    private static ActivityController<GarageActivity> openGarage() {
        ActivityController<GarageActivity> c = CarSteps.routeController("/route/user/garage", GarageActivity.class);
        TextView vin = c.get().findViewById(R.id.tv_car_vin);
        // The garage fills in the VIN only after its car list arrives, so callers get a screen
        // that has already loaded.
        TestBackend.idleUntil(() -> vin.getText().length() > 0);
        // The controller is returned rather than the activity, so job24 can pause and resume the
        // garage later.
        return c;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The score shown on the garage page of the car with this VIN ("" while it has none). */
    private static String score(ViewPager pager, String vin) {
        // Pages are matched by the VIN in each child's data binding rather than by child index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ItemGarageCarV3Binding page = DataBindingUtil.getBinding(pager.getChildAt(i));
            if (vin.equals(page.getVehicle().getVin())) return text(pager.getChildAt(i), R.id.tv_number);
        }
        return "";
    }

    /** The car's safety index total as the backend computes it, asked through the app's repository. */
    private static String backendScore(String carId) {
        // The index is fetched through the repository and waited on with TestBackend.await. Its
        // total_points is then turned into a string so it can be compared with the pager's text.
        return String.valueOf(TestBackend.await(DataRepository.Singleton.INSTANCE.getDataRepository().getCarSafetyIndex(carId)).getData().total_points);
    }

    /** Types a value in the edit screen the garage opened and presses its "保存" menu item. */
    private static UpdateCarInfoActivity edit(String value) {
        // This picks up the edit screen that the caller's click on a garage row started.
        UpdateCarInfoActivity e = CarSteps.started(UpdateCarInfoActivity.class);
        ((EditText) e.findViewById(R.id.et_input)).setText(value);
        ((Toolbar) e.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(0, 0);
        // Waiting for isFinishing means the save has gone through before the caller reads the
        // backend row.
        TestBackend.idleUntil(e::isFinishing);
        return e;
    }

    @Test
    public void job23_garageListsCarsFromBackendAndSwitchesCurrentCar() {
        TestAccounts.login("13990000231");
        // Binding order matters: the first car bound is expected to become the current car.
        String firstId = CarSteps.bindCar("LT9GARAGE00000231");
        String secondId = CarSteps.bindCar("LT9GARAGE00000232");
        // Only the second car gets a plate, so its score differs from the first car's, which the
        // assertNotEquals below relies on.
        car("LT9GARAGE00000232").addProperty("license_plate_number", "川A00232"); // a fuller car scores higher

        GarageActivity garage = openGarage().get();
        // the first car bound is the current one and is shown first, marked current
        assertEquals("LT9GARAGE00000231", text(garage.getWindow().getDecorView(), R.id.tv_car_vin));
        assertEquals(View.VISIBLE, garage.findViewById(R.id.tagCurrent).getVisibility());
        // The change button stays hidden on the current car's page.
        assertEquals(View.GONE, garage.findViewById(R.id.btn_change).getVisibility());
        ViewPager pager = garage.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // each car's page shows the score the backend computes for that car
        TestBackend.idleUntil(() -> !score(pager, "LT9GARAGE00000231").isEmpty());
        assertEquals(backendScore(firstId), score(pager, "LT9GARAGE00000231"));

        // Moving to page 1 updates the header VIN and shows the change button, because that car is
        // not current.
        pager.setCurrentItem(1);
        assertEquals("LT9GARAGE00000232", text(garage.getWindow().getDecorView(), R.id.tv_car_vin));
        TestBackend.idleUntil(() -> !score(pager, "LT9GARAGE00000232").isEmpty());
        assertEquals(backendScore(secondId), score(pager, "LT9GARAGE00000232"));
        assertNotEquals(score(pager, "LT9GARAGE00000231"), score(pager, "LT9GARAGE00000232"));
        assertEquals(View.VISIBLE, garage.findViewById(R.id.btn_change).getVisibility());
        garage.findViewById(R.id.btn_change).performClick();
        // The button hides once the switch succeeds; the backend rows are then checked for flipped
        // current flags.
        TestBackend.idleUntil(() -> garage.findViewById(R.id.btn_change).getVisibility() == View.GONE);
        assertEquals("切换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(car("LT9GARAGE00000232").get("current").getAsBoolean());
        assertFalse(car("LT9GARAGE00000231").get("current").getAsBoolean());
        assertEquals(View.VISIBLE, garage.findViewById(R.id.tagCurrent).getVisibility());

        // the score panel of the car page opens the safety index
        CarSteps.clearStarted();
        // clearStarted just before this click lets nextStarted return the intent that the score
        // panel started.
        pager.getChildAt(0).findViewById(R.id.rl_waterRv).performClick();
        assertEquals(SafeIndexActivity.class.getName(), CarSteps.nextStarted().getComponent().getClassName());
    }

    @Test
    public void job24_editNicknamePlateAndBrandModelStoredOnBackend() {
        TestAccounts.login("13990000241");
        CarSteps.bindCar("LT9GARAGE00000241");
        ActivityController<GarageActivity> c = openGarage();
        GarageActivity garage = c.get();

        garage.findViewById(R.id.rel_name).performClick();
        // The spaces around the nickname are expected to be trimmed before it is stored.
        edit("  小风  ");
        assertEquals("小风", car("LT9GARAGE00000241").get("nickname").getAsString());

        garage.findViewById(R.id.rel_car_number).performClick();
        edit("沪A12345X");                       // the plate field keeps 7 characters
        assertEquals("沪A12345", car("LT9GARAGE00000241").get("license_plate_number").getAsString());

        garage.findViewById(R.id.rel_engine_number).performClick();
        edit("EN2410241");
        assertEquals("EN2410241", car("LT9GARAGE00000241").get("engine_number").getAsString());

        garage.findViewById(R.id.rel_brand).performClick();
        SelectBrandActivity brands = CarSteps.started(SelectBrandActivity.class);
        FamiliarRecyclerView brandList = brands.findViewById(R.id.frv);
        // The brand list is expected to show two rows, with "骑风" first.
        TestBackend.idleUntil(() -> brandList.getChildCount() == 2);
        assertEquals("骑风", text(brandList.getChildAt(0), R.id.tv_name));
        brandList.getChildAt(0).performClick();
        SelectModelActivity models = CarSteps.started(SelectModelActivity.class);
        FamiliarRecyclerView modelList = models.findViewById(R.id.frv);
        TestBackend.idleUntil(() -> modelList.getChildCount() == 2);
        // The second model row is "QF300", which the backend stores with model id "m2".
        assertEquals("QF300", text(modelList.getChildAt(1), R.id.tv_name));
        modelList.getChildAt(1).performClick();
        // Choosing a model finishes the model screen and is also expected to finish the brand
        // screen.
        TestBackend.idleUntil(models::isFinishing);
        assertTrue(brands.isFinishing());
        assertEquals("m2", car("LT9GARAGE00000241").getAsJsonObject("model").get("id").getAsString());

        // back on the garage, it reloads and shows what the backend stored
        c.pause().resume();
        // The brand line is the brand name and the model name joined by a space.
        TestBackend.idleUntil(() -> text(garage.getWindow().getDecorView(), R.id.tv_brand).equals("骑风 QF300"));
        assertEquals("小风", text(garage.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("沪A12345", text(garage.getWindow().getDecorView(), R.id.tv_car_number));
        assertEquals("EN2410241", text(garage.getWindow().getDecorView(), R.id.tv_engine_number));
        assertEquals("骑风 QF300", text(garage.getWindow().getDecorView(), R.id.tv_brand));
    }

    @Test
    public void job24_blankNicknameIsRefusedAndNothingIsSent() {
        TestAccounts.login("13990000242");
        CarSteps.bindCar("LT9GARAGE00000242");
        GarageActivity garage = openGarage().get();
        garage.findViewById(R.id.rel_name).performClick();
        UpdateCarInfoActivity e = CarSteps.started(UpdateCarInfoActivity.class);
        ((EditText) e.findViewById(R.id.et_input)).setText("   ");
        ((Toolbar) e.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(0, 0);
        // Only the main looper is idled here, because nothing is expected to finish and the toast
        // is posted there.
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal toast is "请输入" followed by the car_name string resource.
        assertEquals("请输入" + e.getString(R.string.car_name), ShadowToast.getTextOfLatestToast());
        assertFalse(e.isFinishing());
        // A freshly bound car's nickname is "", so finding it unchanged shows that nothing was
        // sent.
        assertEquals("", car("LT9GARAGE00000242").get("nickname").getAsString());
    }
}
