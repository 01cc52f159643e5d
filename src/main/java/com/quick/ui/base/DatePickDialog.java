package com.quick.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quick.R;

import java.util.Calendar;

/**
 * Bottom-anchored picker of a single day up to today (e.g. a registration date). The picked day is
 * written into the caller's Calendar and reported as millis by positive().
 */
public class DatePickDialog implements DatePicker.OnDateChangedListener {
    private final Context mContext;
    private final Calendar calendar;
    private TextView btnCancel;
    private TextView btnSure;
    private LinearLayout btnClose;
    private OnDateTimeSetListener mListener;

    public DatePickDialog(Context context, Calendar calendar) {
        this.mContext = context;
        this.calendar = calendar;
    }

    /**
     * Builds and shows the dialog. The button getters return null until this has run.
     */
    public Dialog init() {
        final Dialog dialog = new Dialog(mContext, R.style.myDialog);
        Window window = dialog.getWindow();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_time_line_date, null);
        btnCancel = view.findViewById(R.id.btnCancel);
        btnSure = view.findViewById(R.id.btnSure);
        btnClose = view.findViewById(R.id.btnClose);
        DatePicker datePicker = view.findViewById(R.id.date_picker);
        datePicker.setMaxDate(System.currentTimeMillis());
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.gravity = Gravity.BOTTOM;
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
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

    /**
     * Reports the picked day; the picker allows no day after today, so it is always accepted.
     */
    public boolean positive() {
        if (mListener != null) {
            mListener.onDateTimeSet(calendar.getTimeInMillis());
        }
        return true;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(year, monthOfYear, dayOfMonth);
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
        this.mListener = listener;
    }

    public interface OnDateTimeSetListener {
        void onDateTimeSet(long timeStamp);
    }
}
