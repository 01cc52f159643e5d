/*
 * Tests the service tab and its screens against TestBackend. ServiceTabSteps creates an owner with
 * a car and opens the tab, and MeSteps waits, opens screens and, in tearDown, closes them after
 * each test. The first test must keep its order: the parking service is missing at first, and only
 * after the backend adds it do the tab's period and theft assistance become usable. The second
 * test follows the SOS screen through an address search to the stored assistance row. The third
 * checks two refusals that leave backend state unchanged.
 */
package com.quick.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import ch.ielse.view.SwitchView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.entity.Vehicle;
import com.quick.repository.UserCache;
import com.quick.test.AlertSteps;
import com.quick.test.CarSteps;
import com.quick.test.MeSteps;
import com.quick.test.ServiceSteps;
import com.quick.test.ServiceTabSteps;
import com.quick.test.TestBackend;
import com.quick.ui.web.WebViewActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.quick.test.ServiceTabSteps.next;
import static com.quick.test.ServiceTabSteps.tap;
import static com.quick.test.ServiceTabSteps.text;

/** Job 69: the services tab (alarm switches, free period, parking purchase, theft assistance) and the SOS request with an address search. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    @After
    public void tearDown() {
        // Closes every activity a test opened, so none carries into the next test.
        MeSteps.closeAll();
    }

    @Test
    public void servicesTabStoresAlarmSwitchesSellsParkingUnpaidAndTurnsTheftAssistanceOn() {
        String phone = "13915000101", vin = "H15A0000000000101";
        Vehicle car = ServiceTabSteps.owner(phone, vin);
        Activity tab = ServiceTabSteps.fragment("/route/service/service");
        // The tab loads asynchronously, so its texts are read only after the help tip has
        // appeared.
        MeSteps.until(() -> "未激活".equals(text(tab, R.id.helpTips)));
        assertEquals("未激活", text(tab, R.id.helpTips));
        assertEquals("永久使用", text(tab, R.id.deviceTips));
        // Without a parking service the theft-help button is disabled.
        assertFalse(tab.findViewById(R.id.btnHelpStolen).isEnabled());

        // no park service: the theft card offers the parking service, sold on the H5 page, which stays unpaid
        tap(tab.findViewById(R.id.stolenCard));
        ServiceTabSteps.tapInDialog(R.id.btnNext);
        Intent pay = MeSteps.next();
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
        // The H5 purchase page must be opened with the user's current access token in its URL.
        assertNotNull(ServiceTabSteps.extra(pay, "/payParkinge?type=bearer&token=" + UserCache.INSTANCE.getAccess_token()));
        // No services row carries this VIN, so opening the page bought nothing.
        for (JsonObject s : TestBackend.server().table("services")) assertFalse(vin.equals(s.has("vin") ? s.get("vin").getAsString() : null));

        // the unnatural-time alarm shows the stored window; switching on with the default window stores it
        tap(tab.findViewById(R.id.unusualCard));
        Activity unusual = next(UnnaturalTimeActivity.class);
        // Waits for the stored window to load before reading it.
        MeSteps.until(() -> text(unusual, R.id.textTime).contains("00:00"));
        assertEquals("当前设置：00:00 ~ 当日05:00为异常点火时间", text(unusual, R.id.textTime));
        tap(unusual.findViewById(R.id.btnArrow));
        assertTrue(unusual.findViewById(R.id.checkDefault).isShown());
        // The default-window box is shown only after the arrow expands it. Picking it before the
        // switch stores 23:00:00 to 05:00:00, which differs from the window shown before.
        tap(unusual.findViewById(R.id.checkDefault));
        tap(unusual.findViewById(R.id.switchView));
        MeSteps.until(() -> "ON".equals(ServiceTabSteps.setting(vin, "UNEXPECTED_ACTIVE").get("switch").getAsString()));
        JsonObject unexpected = ServiceTabSteps.setting(vin, "UNEXPECTED_ACTIVE");
        assertEquals("ON", unexpected.get("switch").getAsString());
        assertEquals("23:00:00", unexpected.getAsJsonObject("qualifier").get("time_from").getAsString());
        assertEquals("05:00:00", unexpected.getAsJsonObject("qualifier").get("time_to").getAsString());
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        // the park service is paid (by the backend, as a payment would); the shake switch's refresh shows it on the tab
        ServiceSteps.service(phone, "PARK", "03", car);
        tap(tab.findViewById(R.id.shakeAlarmLayout));
        Activity shake = next(ShakeAlarmActivity.class);
        SwitchView shakeSwitch = shake.findViewById(R.id.switchView);
        // Lets the shake screen load its state, which starts off.
        MeSteps.settle(300);
        assertFalse(shakeSwitch.isOpened());
        tap(shakeSwitch);
        MeSteps.until(() -> "ON".equals(ServiceTabSteps.setting(vin, "SHAKE").get("switch").getAsString()));
        assertEquals("ON", ServiceTabSteps.setting(vin, "SHAKE").get("switch").getAsString());
        // The tab refreshes after the shake switch and then shows the service period instead of
        // the inactive tip.
        MeSteps.until(() -> text(tab, R.id.helpTips).startsWith("服务期限至"));
        assertTrue(text(tab, R.id.helpTips), text(tab, R.id.helpTips).startsWith("服务期限至"));

        tap(tab.findViewById(R.id.stolenCard));
        Activity stolen = next(StolenAssistanceActivity.class);
        tap(stolen.findViewById(R.id.switchView));
        // Turning on theft assistance sets _stolen on the backend vehicle row.
        MeSteps.until(() -> ServiceTabSteps.vehicleRow(vin).get("_stolen").getAsBoolean());
        assertTrue(ServiceTabSteps.vehicleRow(vin).get("_stolen").getAsBoolean());
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sosRequestGoesOutWithTheSearchedAddress() {
        String phone = "13915000102", vin = "H15A0000000000102";
        ServiceTabSteps.owner(phone, vin);
        // KEY_INFO "2" selects the request type that is stored as type 2 below.
        ARouter.getInstance().build("/route/service/find_help").withString("KEY_INFO", "2").navigation(RuntimeEnvironment.getApplication());
        Activity help = next(FindHelpActivity.class);
        // The address starts at the default location before any search.
        MeSteps.until(() -> "四川省成都市锦江区春熙路".equals(text(help, R.id.address)));
        assertEquals("骑风 QF150(川A00102)", text(help, R.id.carName));
        assertEquals("被盗地点", text(help, R.id.titleAddress));
        assertEquals(phone, text(help, R.id.editPhone));

        tap(help.findViewById(R.id.address));
        Activity search = next(SearchAddressActivity.class);
        ((EditText) search.findViewById(R.id.edit)).setText("宽窄");
        tap(search.findViewById(R.id.btnSearch));
        RecyclerView places = search.findViewById(R.id.list);
        MeSteps.until(() -> AlertSteps.count(places) > 0);
        // Picking the first result closes the search and returns its address to the help screen.
        AlertSteps.row(places, 0).findViewById(R.id.itemLayout).performClick();
        MeSteps.settle(100);
        assertTrue(search.isFinishing());
        assertEquals("四川省成都市青羊区长顺上街127号附近宽窄巷子", text(help, R.id.address));

        ((EditText) help.findViewById(R.id.editPersonName)).setText("王骑手");
        ((EditText) help.findViewById(R.id.editRemark)).setText("车停巷口不见了");
        tap(help.findViewById(R.id.submit));
        MeSteps.until(help::isFinishing);
        List<JsonObject> asked = TestBackend.server().table("assistance");
        // The last row of the assistance table is the request just sent.
        JsonObject row = asked.get(asked.size() - 1);
        assertEquals("川A00102", row.get("licenseNumber").getAsString());
        assertEquals(2, row.get("type").getAsInt());
        assertEquals("王骑手", row.get("emergencyContact").getAsString());
        assertEquals("四川省成都市青羊区长顺上街127号附近宽窄巷子", row.get("address").getAsString());
        // The latitude of the chosen place is compared within 1e-4.
        assertEquals(30.6637, row.get("locationLat").getAsDouble(), 1e-4);
        assertEquals("车停巷口不见了", row.get("applicationRemake").getAsString());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anSosWithoutATypeAndAnAssistanceSwitchTheBackendRefusesStoreNothing() {
        String phone = "13915000103";
        ServiceTabSteps.owner(phone, "H15A0000000000103");
        // Counts rows beforehand, so the refusal can be shown to have added none.
        int asked = TestBackend.server().table("assistance").size();
        Activity help = MeSteps.open("/route/service/find_help");
        MeSteps.until(() -> "四川省成都市锦江区春熙路".equals(text(help, R.id.address)));
        // Opened without KEY_INFO, the screen has no type, and submit is refused locally before
        // any request.
        tap(help.findViewById(R.id.submit));
        assertEquals("请选择服务类型", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, TestBackend.server().table("assistance").size());

        // a second car without a device: the backend refuses collision assistance for it
        String bare = CarSteps.bindCar("H15A0000000000104");
        ARouter.getInstance().build("/route/service/collision_assistance").withString("KEY_ID", bare).withBoolean("KEY_BOOLEAN", false)
                .navigation(RuntimeEnvironment.getApplication());
        Activity collision = next(CollisionAssistanceActivity.class);
        tap(collision.findViewById(R.id.switchView));
        // String.valueOf keeps the comparison working while no toast exists yet.
        MeSteps.until(() -> "车辆未绑定设备".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("车辆未绑定设备", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the car's _crash flag false in the backend.
        assertFalse(ServiceTabSteps.vehicleRow("H15A0000000000104").get("_crash").getAsBoolean());
    }
}
