// Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView, not served by any
// registry): a date/time picker shown in a dialog. It shows the custom layout it was built with
// (handing it to the CustomListener), holds a date within the given range, shows it in the layout's
// WheelView columns, and returnData() reads the columns back and calls onTimeSelect with it.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Arrays;
import java.util.Calendar;

public class TimePickerView {

    private static final String[] COLUMN_IDS = {"year", "month", "day", "hour", "min", "second"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final PickerOptions options;
    private final WheelView[] wheels = new WheelView[6];
    private final Dialog dialog;
    private Calendar date;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        View content;
        if (options.layoutRes != 0) {
            content = LayoutInflater.from(options.context).inflate(options.layoutRes, null);
        } else {
            LinearLayout row = new LinearLayout(options.context);
            for (String id : COLUMN_IDS) {
                WheelView wheel = new WheelView(options.context);
                wheel.setTag(id);
                row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            content = row;
        }
        findWheels(content);
        for (int i = 0; i < wheels.length; i++) {
            if (wheels[i] == null) continue;
            wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setLabel(options.labels[i]);
            wheels[i].setCyclic(options.cyclic);
            wheels[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent);
        }
        setDate(options.date);
        if (options.customListener != null) options.customListener.customLayout(content);

        // This stub always shows the picker in a Dialog, placing it full-width at the bottom when
        // isDialog is false, whereas Android-PickerView shows a non-dialog picker as an overlay
        // added to the activity's decor view.
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(options.cancelable);
        if (!options.isDialog && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void findWheels(View view) {
        if (view instanceof WheelView) {
            String name = view.getTag() instanceof String ? (String) view.getTag() : null;
            if (name == null && view.getId() != View.NO_ID) {
                try {
                    name = view.getResources().getResourceEntryName(view.getId());
                } catch (Resources.NotFoundException ignored) {
                }
            }
            int index = Arrays.asList(COLUMN_IDS).indexOf(name);
            if (index >= 0) wheels[index] = (WheelView) view;
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) findWheels(group.getChildAt(i));
        }
    }

    /** Holds this date (null: now), kept within the range, and shows it in the columns. */
    public void setDate(Calendar newDate) {
        date = clamp(newDate == null ? Calendar.getInstance() : (Calendar) newDate.clone());
        int firstYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        int lastYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        int[] max = {lastYear, 12, date.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        int[] min = {firstYear, 1, 1, 0, 0, 0};
        for (int i = 0; i < wheels.length; i++) {
            if (wheels[i] == null) continue;
            wheels[i].setRange(min[i], max[i]);
            wheels[i].setValue(date.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
        }
    }

    private Calendar clamp(Calendar c) {
        if (options.startDate != null && c.before(options.startDate)) return (Calendar) options.startDate.clone();
        if (options.endDate != null && c.after(options.endDate)) return (Calendar) options.endDate.clone();
        return c;
    }

    /** Reads the shown columns into the held date and hands it to the OnTimeSelectListener. */
    public void returnData() {
        Calendar c = (Calendar) date.clone();
        int day = shown(2) ? wheels[2].getValue() : c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        if (shown(0)) c.set(Calendar.YEAR, wheels[0].getValue());
        if (shown(1)) c.set(Calendar.MONTH, wheels[1].getValue() - 1);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < 6; i++) {
            if (shown(i)) c.set(FIELDS[i], wheels[i].getValue());
        }
        date = clamp(c);
        if (options.timeSelectListener != null) options.timeSelectListener.onTimeSelect(date.getTime(), null);
    }

    private boolean shown(int column) {
        return wheels[column] != null && options.type[column];
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
