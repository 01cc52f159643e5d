/*
 * Bottom-sheet date picker dialog that edits a Calendar supplied by the caller in place and
 * reports it in milliseconds. init builds, styles and shows the dialog, caps the picker at the
 * current time and narrows its number spinners, and every date change is written into
 * startCalender through onDateChanged. The buttons are exposed rather than wired here, so callers
 * attach click handlers after init and call positive to pass the chosen time to the registered
 * listener.
 */
package com.quick.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.i9i9.util.Utils;

import com.quick.R;
import com.fentavel.android.lib.utils.JLogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeLineDatePickDialog implements DatePicker.OnDateChangedListener {
    private final static String TAG = "TimeLineDatePickDialog/D";
    private Context mContext;
    private DatePicker datePicker;
    private TextView btnCancel;
    private TextView btnSure;
    private LinearLayout btnClose;
    /**
     * Shared with the caller and changed by onDateChanged; only year, month and day change, so the
     * time of day from the original Calendar carries into the reported millis.
     */
    private Calendar startCalender;
    private OnDateTimeSetListener mListener;

    public TimeLineDatePickDialog(Context context, Calendar startCalender) {
        mContext = context;
        this.startCalender = startCalender;
    }

    /**
     * Must run before the button getters are used, since they return null until then.
     */
    public Dialog init() {
        final Dialog dialog = new Dialog(mContext, R.style.myDialog);
        Window window = dialog.getWindow();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_time_line_date, null);
        btnCancel = view.findViewById(com.quick.qymotor.R.id.btnCancel);
        btnSure = view.findViewById(R.id.btnSure);
        btnClose = view.findViewById(R.id.btnClose);
        LinearLayout linearLayout = view.findViewById(R.id.lin_dateTime);
        datePicker = view.findViewById(R.id.date_picker);
        // Set before init so that no day after today can be picked.
        datePicker.setMaxDate(System.currentTimeMillis());
        datePicker.init(startCalender.get(Calendar.YEAR), startCalender.get(Calendar.MONTH), startCalender.get(Calendar.DAY_OF_MONTH), this);
        // If resizing throws, the layout falls back to a vertical arrangement with the picker at
        // its natural width.
        try {
            resizePicker(datePicker, true);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        } catch (Exception e) {
            e.printStackTrace();
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) (datePicker.getLayoutParams());
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.gravity = Gravity.BOTTOM;
        // Makes the window span the full screen width in pixels, anchored at the bottom.
        lp.width = getScreenWidth(mContext);
        window.setContentView(view, lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.shareDialog_style);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    public TextView getBtnCancel() {
        return btnCancel;
    }

    public TextView getBtnSure() {
        return btnSure;
    }

    public LinearLayout getBtnClose() {
        return btnClose;
    }

    public boolean positive() {
        if (null != mListener) {
            // Reports the Calendar as edited so far; for example, starting from 10:30 and picking
            // another day reports that day at 10:30. It returns true whether or not a listener is
            // set.
            mListener.onDateTimeSet(startCalender.getTimeInMillis());
        }
        return true;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        JLogUtil.d(TAG, "onDateChanged() called with: year = [" + year + "], monthOfYear = [" + monthOfYear + "], dayOfMonth = [" + dayOfMonth + "]");
        this.datePicker = view;
        // monthOfYear is zero-based, as Calendar.MONTH is, so it is stored unchanged.
        startCalender.set(year, monthOfYear, dayOfMonth);
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
        this.mListener = listener;
    }

    public interface OnDateTimeSetListener {
        void onDateTimeSet(long date);
    }

    private void resizePicker(FrameLayout tp, boolean oneDay) {
        List<NumberPicker> npList = findNumberPicker(tp);
        for (NumberPicker np : npList) {
            resizeNumberPicker(np, oneDay);
        }
    }

    /**
     * Searches depth-first for NumberPickers; as soon as a LinearLayout child holds any, that
     * nested list is returned and pickers at the current level are dropped. For example,
     * DatePicker > LinearLayout > LinearLayout holding three spinners yields those three.
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
        List<NumberPicker> npList = new ArrayList<>();
        View child;
        if (null != viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPicker((ViewGroup) child);
                    if (result.size() > 0) {
                        return result;
                    }
                }
            }
        }
        return npList;
    }

    private void resizeNumberPicker(NumberPicker np, boolean oneDay) {
        // Fixes each spinner at 45dp wide; with oneDay true it adds a 10dp margin on each side,
        // otherwise no margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dip2px(mContext, 45), LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(Utils.dip2px(mContext, oneDay ? 10 : 0), 0, Utils.dip2px(mContext, oneDay ? 10 : 0), 0);
        np.setLayoutParams(params);
    }

    /**
     * Returns the width in pixels of the default display, taken from the window service.
     */
    private static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);
        return outSize.x;
    }
}
