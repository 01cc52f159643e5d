/*
 * Robolectric test that sets up an owner with a car through ServiceTabSteps and checks the car
 * status screen's address, name, distance and speed. It then sets a nickname on the backend
 * vehicle row and opens the secret helper fragment. The nickname must lead the car name there, and
 * the status button must start Location2Activity.
 */
package com.quick.ui.helper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.quick.R;
import com.quick.test.MeSteps;
import com.quick.test.ServiceTabSteps;
import com.quick.ui.home.Location2Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.quick.test.ServiceTabSteps.tap;
import static com.quick.test.ServiceTabSteps.text;

/** Job 72: the car status screen (CarStatusActivity hosting CarStatusFragment) and the agent helper (SecretHelperFragment). */
@RunWith(RobolectricTestRunner.class)
public class CarStatusJobsTest {

    @After
    public void tearDown() {
        MeSteps.closeAll();
    }

    @Test
    public void carStatusAndHelperShowTheCarAndOpenItsLocation() {
        ServiceTabSteps.owner("13915000401", "H15A0000000000401");
        Activity status = MeSteps.open("/route/helper/car_status");
        MeSteps.until(() -> "四川省成都市锦江区春熙路".equals(text(status, R.id.tv_address)));
        assertEquals("骑风 QF150(川A00401)", text(status, R.id.tv_car_name));
        assertEquals("1.4", text(status, R.id.tv_distance));
        assertEquals("12.0", text(status, R.id.speed));

        // the helper names the car by its nickname first
        ServiceTabSteps.vehicleRow("H15A0000000000401").addProperty("nickname", "小黑");
        // The nickname is written to the backend row before the helper opens, so the helper's own
        // load sees it.
        Activity helper = ServiceTabSteps.fragment("/route/home/secret_helper");
        // The helper shows its placeholder until its car data arrives, so the wait is on that text
        // changing.
        MeSteps.until(() -> !"请设置车辆信息".equals(text(helper, R.id.tv_car_name)));
        assertEquals("小黑 骑风 QF150(川A00401)", text(helper, R.id.tv_car_name));
        assertEquals("设备正常工作", text(helper, R.id.tvDeviceStatus));
        assertEquals("暂无生效中的摩小凯", text(helper, R.id.tvServiceStatus));
        tap(helper.findViewById(R.id.btnCarStatus));
        ServiceTabSteps.next(Location2Activity.class);
    }
}
