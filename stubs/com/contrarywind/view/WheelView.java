// Stand-in for the WheelView of Android-PickerView 4.x (com.contrarywind:wheelview, not served by
// any registry): one column of a picker. Here it holds a number within a range (wrapping when
// cyclic) and shows it with its label; TimePickerView finds the columns of the app's
// pickerview_custom_time layout by their ids (year, month, day, hour, min, second).
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class WheelView extends TextView {

    private int value;
    private int min;
    private int max = Integer.MAX_VALUE;
    private boolean cyclic;
    private String label = "";

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setRange(int min, int max) {
        this.min = min;
        this.max = Math.max(min, max);
        setValue(value);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        setValue(value);
    }

    /** Sets the shown number; outside the range it wraps when cyclic, else it is clamped. */
    public void setValue(int newValue) {
        if (newValue < min || newValue > max) {
            int span = max - min + 1;
            newValue = cyclic && span > 0 ? min + Math.floorMod(newValue - min, span) : Math.max(min, Math.min(max, newValue));
        }
        value = newValue;
        setText(value + label);
    }

    public int getValue() {
        return value;
    }
}
