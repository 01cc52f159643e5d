package com.quick.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.quick.R;
import com.quick.entity.Vehicle;
import com.quick.test.MeSteps;
import com.quick.test.ServiceSteps;
import com.quick.test.ServiceTabSteps;
import com.quick.test.TestBackend;
import com.quick.ui.service.FindHelpActivity;
import com.quick.ui.web.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.quick.test.ServiceTabSteps.tap;
import static com.quick.test.ServiceTabSteps.text;

/** Jobs 70 and 73: the v1 map home (HomeFragment) with its SOS entry, and the v1 car location screen (LocationActivity). */
@RunWith(RobolectricTestRunner.class)
public class OldHomeJobsTest {

    @After
    public void tearDown() {
        MeSteps.closeAll();
    }

    @Test
    public void mapHomeShowsTheCarAndItsSosEntryNeedsAParkService() {
        String phone = "13915000201";
        Vehicle car = ServiceTabSteps.owner(phone, "H15A0000000000201");
        Activity home = ServiceTabSteps.fragment("/route/home/home");
        MeSteps.until(() -> "四川省成都市锦江区春熙路".equals(text(home, R.id.tv_address)));
        assertEquals("骑风 QF150(川A00201)", text(home, R.id.tv_car_name));
        assertEquals("四川省成都市锦江区春熙路", text(home, R.id.tv_address));
        assertEquals("1.4", text(home, R.id.tv_distance));
        assertEquals("12.0", text(home, R.id.speed));

        // without a park service, SOS offers to buy one on the H5 page
        tap(home.findViewById(R.id.helpLayout));
        ServiceTabSteps.tapInDialog(R.id.btnNext);
        Intent pay = MeSteps.next();
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
        assertNotNull(ServiceTabSteps.extra(pay, "/payParkinge?type=bearer&token="));

        // once a park service is in force (and the user info refreshed), SOS opens the help request
        ServiceSteps.service(phone, "PARK", "03", car);
        MeSteps.refreshUserInfo();
        tap(home.findViewById(R.id.helpLayout));
        ServiceTabSteps.next(FindHelpActivity.class);
    }

    @Test
    public void locationScreenShowsTheCarAndRefreshesFromTheBackend() {
        String vin = "H15A0000000000202";
        ServiceTabSteps.owner("13915000202", vin);
        Activity screen = MeSteps.open("/route/home/location");
        MeSteps.until(() -> "四川省成都市锦江区春熙路".equals(text(screen, R.id.address)));
        assertEquals("骑风 QF150(川A00202)", text(screen, R.id.catInfo));
        assertEquals("12.0km/h", text(screen, R.id.speed));
        assertEquals("1.4km", text(screen, R.id.tvDistance));

        // the car has moved and stopped; refresh asks the backend again
        TestBackend.server().deviceReport(vin, 30.6637, 104.0533, 0, System.currentTimeMillis());
        tap(screen.findViewById(R.id.refreshLayout));
        MeSteps.until(() -> "0.0km/h".equals(text(screen, R.id.speed)) && text(screen, R.id.address).contains("长顺"));
        assertEquals("0.0km/h", text(screen, R.id.speed));
        assertEquals("四川省成都市青羊区长顺上街127号附近", text(screen, R.id.address));
    }
}
