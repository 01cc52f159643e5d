/*
 * Robolectric tests for the monthly statistics screen, its share screen and the vehicle info
 * screen. Each test first sets up a rider with a recorded ride through TrackSteps.riderWithRide.
 * The radar test waits for the distance label, then checks the six chart entries, the total score,
 * the distance pager page and the share intent's date reaching the share screen. The info test
 * compares the screen with the safety index fetched straight from the repository.
 */
package com.quick.ui.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.quick.R;
import com.quick.entity.CarSafetyIndex;
import com.quick.entity.Vehicle;
import com.quick.repository.DataRepository;
import com.quick.test.MeSteps;
import com.quick.test.TestBackend;
import com.quick.test.TrackSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 62 and 67: this month's statistics in the radar chart and their share picture; the vehicle info screen. */
@RunWith(RobolectricTestRunner.class)
public class MonthStatisticsJobsTest {
    @After
    public void tearDown() {
        MeSteps.closeAll();
    }

    @Test
    public void monthFiguresFillTheRadarChartAndTheSharePicture() {
        TrackSteps.riderWithRide("13914000021", "H14MS000000000021");
        MonthStatisticsActivity screen = MeSteps.open("/route/car/month_statics");
        MeSteps.until(() -> "2.2km".contentEquals(((TextView) screen.findViewById(R.id.tvRadarDistance)).getText()));
        // The chart's first data set holds one entry per figure.
        IRadarDataSet set = ((RadarChart) screen.findViewById(R.id.radar_chart)).getData().getDataSetByIndex(0);
        assertEquals(6, set.getEntryCount());
        // distance, top speed, accelerations, bends, brakings, duration: each placed by its own score, labelled by its figure
        String[] labels = {"2.2km", "50.0km/h", "2次", "0次", "2次", "0.1h"};
        // Each entry's Y is its score and its data is its label, in the same order; for example
        // 2.2km scores 11.1 and 50.0km/h scores 70.
        float[] scores = {11.1f, 70f, 80f, 100f, 80f, 6.7f};
        for (int i = 0; i < 6; i++) {
            assertEquals(labels[i], set.getEntryForIndex(i).getData());
            assertEquals(scores[i], set.getEntryForIndex(i).getY(), 0.01f);
        }
        // the screen's own score line shows the total; the 里程 page its own score
        assertEquals("92.0", text(screen, R.id.tv_score));
        android.view.ViewGroup pager = screen.findViewById(R.id.monthly_score_pager);
        // Pages are matched by title, so their order in the pager does not matter.
        android.view.View distancePage = null;
        for (int i = 0; i < pager.getChildCount(); i++)
            if ("里程".contentEquals(((TextView) pager.getChildAt(i).findViewById(R.id.tv_title)).getText())) distancePage = pager.getChildAt(i);
        assertEquals("11.1", ((TextView) distancePage.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("2次", text(screen, R.id.tvRadarBrake));

        // Clears recorded starts, so MeSteps.next returns the intent from the toolbar tap.
        MeSteps.clearStarted();
        MeSteps.click(screen.findViewById(R.id.ivToolbarRight));
        Intent share = MeSteps.next();
        assertNotNull(share.getStringExtra("date"));
        MonthStatisticsShareActivity shareScreen = MeSteps.start(share);
        assertEquals("92.0", text(shareScreen, R.id.tv_ranking));
        // The share screen shows the same total and the date string carried in the intent.
        assertEquals(share.getStringExtra("date"), text(shareScreen, R.id.tv_months));
        // Settles the share screen before TrackSteps.saveSharedImage.
        MeSteps.settle(1300);
        TrackSteps.saveSharedImage();
    }

    @Test
    public void vehicleInfoShowsTheCarAndItsSafetyIndex() {
        Vehicle car = TrackSteps.riderWithRide("13914000022", "H14VI000000000022");
        // The expected score comes from the repository call awaited through TestBackend, so the
        // test follows whatever the backend computes.
        CarSafetyIndex index = TestBackend.await(DataRepository.Singleton.INSTANCE.getDataRepository().getCarSafetyIndex(car.getId())).getData();
        VehicleInfoActivity screen = MeSteps.open("/route/car/car_info");
        // tv_number starts empty and fills once the data arrives, so the wait is on it being
        // non-empty.
        MeSteps.until(() -> !"".contentEquals(((TextView) screen.findViewById(R.id.tv_number)).getText()));
        assertEquals(String.valueOf(index.total_points), text(screen, R.id.tv_number));
        assertEquals("H14VI000000000022", text(screen, R.id.tv_car_vin));
        assertEquals("川A00022", text(screen, R.id.tv_car_number));
        assertEquals("神秘车型", text(screen, R.id.tv_name));
        // The car has no model set, so both name fields are expected to show the screen's fallback
        // texts.
        assertEquals("请设置品牌型号", text(screen, R.id.tv_car_name));
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
