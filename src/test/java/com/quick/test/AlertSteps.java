package com.quick.test;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quick.entity.CarSettingBean;
import com.quick.entity.Vehicle;
import com.quick.repository.DataRepository;

/** Steps the alert tests share: alarm switches turned on through the app's calls, rows of a list laid out to be tapped. */
public final class AlertSteps {
    private AlertSteps() {
    }

    /** Turns these alarm switches of the car on, as the owner does in the car's settings. */
    public static void switchOn(Vehicle car, String... types) {
        DataRepository repository = DataRepository.Singleton.INSTANCE.getDataRepository();
        for (CarSettingBean s : TestBackend.await(repository.carSettingInfo(car.getId())).getData())
            for (String type : types)
                if (type.equals(s.getType())) {
                    s.setSwitch("ON");
                    TestBackend.await(repository.updateSetting(car.getId(), s));
                }
    }

    /** The view of this row of the list once laid out, or null while the list has fewer rows. */
    public static View row(RecyclerView rows, int position) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1000, 4000);
        if (rows.getAdapter() == null || position >= rows.getAdapter().getItemCount()) return null;
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Number of data rows the list's adapter holds (an adapter's empty view doesn't count). */
    public static int count(RecyclerView rows) {
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> a = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter();
        return a == null ? 0 : a.getData().size();
    }
}
