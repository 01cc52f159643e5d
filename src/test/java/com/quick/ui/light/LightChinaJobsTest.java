package com.quick.ui.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.quick.R;
import com.quick.test.MeSteps;
import com.quick.test.TestBackend;
import com.quick.test.TrackSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 66: light up China shows the cities the car's device reported from, counted and marked on the map. */
@RunWith(RobolectricTestRunner.class)
public class LightChinaJobsTest {
    @After
    public void tearDown() {
        MeSteps.closeAll();
    }

    @Test
    public void citiesRiddenInAreCountedAndLit() {
        String vin = "H14LC000000000031";
        TrackSteps.riderWithRide("13914000031", vin);
        TestBackend.server().deviceReport(vin, 30.2741, 120.1551, 20, System.currentTimeMillis()); // Hangzhou
        TestBackend.server().deviceReport(vin, 31.299, 120.5853, 20, System.currentTimeMillis());  // Suzhou
        LightChinaActivity screen = MeSteps.open("/route/helper/light_china");
        TextView cities = screen.findViewById(R.id.tvLightCityCount);
        MeSteps.until(() -> "3".contentEquals(cities.getText()));
        assertEquals("3", cities.getText().toString());
        assertEquals("1", ((TextView) screen.findViewById(R.id.tvLightDayCount)).getText().toString());
        MeSteps.settle(1500);
        String sent = TrackSteps.webMapMessage(screen);
        assertTrue(sent, sent.contains("sendLightCity") && sent.contains("上海市") && sent.contains("杭州市") && sent.contains("苏州市"));

        // the map may finish loading after the reply; its callback asks for the data again
        screen.initData();
        MeSteps.settle(1500);
        sent = TrackSteps.webMapMessage(screen);
        assertEquals(sent, sent.indexOf("杭州市"), sent.lastIndexOf("杭州市"));
    }
}
