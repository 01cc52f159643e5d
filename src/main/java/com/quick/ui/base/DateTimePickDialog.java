/*
 * Shows a bottom dialog for picking a start and an end date-time, with one DatePicker shared by
 * both ends and one TimePicker for each end. Tapping the start or end row sets which Calendar the
 * pickers write to and swaps which TimePicker is visible. Date changes set only year, month and
 * day, and time changes set only hour and minute. The two Calendars passed in are therefore edited
 * in place, field by field, and keep whatever the other picker set. Callers show the dialog with
 * init, wire the exposed buttons, and call positive, which checks the range and passes both
 * millisecond values to the listener.
 */
package com.quick.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
import android.widget.TimePicker;
import android.widget.Toast;

import cn.i9i9.util.Utils;

import com.quick.R;
import com.quick.utils.DateUtil;
import com.quick.utils.WeekDayUtil;
import com.quick.utils.storage.PreferencesUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择日期和时间
 */
public class DateTimePickDialog implements DatePicker.OnDateChangedListener {
    private DatePicker dp;
    /**
     * tp1 edits startCalender's time and tp2 edits endCalender's. The row clicks make only the
     * active end's picker visible.
     */
    private TimePicker tp1, tp2;

    private TextView btnCancel, btnSure;
    private LinearLayout btnClose;
    private Context mContext;
    private OnDateTimeSetListener mListener;

    /**
     * tv_start and tv_end show the HH:mm part of each end, and tv_start_time and tv_end_time show
     * the date part.
     */
    private TextView tv_start, tv_end;
    private TextView tv_start_time, tv_end_time;

    private LinearLayout lin_start_time, lin_end_time, lin_dateTime;

    private TextView tv_error_tips;

    private boolean isStartTime = true;

    private Calendar startCalender, endCalender;

    /**
     * Longest allowed range in days, from the preference key save_track_day with 14 when it is
     * unset.
     */
    private int maxDayLong;

    public DateTimePickDialog(Context context, Calendar startCalender, Calendar endCalender) {
        this.mContext = context;
        this.endCalender = endCalender;
        this.startCalender = startCalender;
        maxDayLong = PreferencesUtil.getInt(context, "save_track_day", 14);
    }

    public Dialog init() {
        final Dialog dialog = new Dialog(mContext, R.style.myDialog);
        Window window = dialog.getWindow();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_common_date, null);

        btnCancel = (TextView) view.findViewById(com.quick.qymotor.R.id.btnCancel);
        btnSure = (TextView) view.findViewById(R.id.btnSure);
        btnClose = (LinearLayout) view.findViewById(R.id.btnClose);

        tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);

        lin_start_time = (LinearLayout) view.findViewById(R.id.lin_start_time);
        lin_end_time = (LinearLayout) view.findViewById(R.id.lin_end_time);
        lin_dateTime = (LinearLayout) view.findViewById(R.id.lin_dateTime);

        tv_error_tips = (TextView) view.findViewById(R.id.tv_error_tips);
        tv_error_tips.setText("最长查询天数间隔不超过" + maxDayLong + "天");

        tv_start = (TextView) view.findViewById(R.id.tv_start);
        tv_end = (TextView) view.findViewById(R.id.tv_end);

        String startTimes = DateUtil.formatDate(startCalender.getTimeInMillis(), "yyyy-MM-dd HH:mm");
        // In the 16-character yyyy-MM-dd HH:mm string, the last 5 characters are the HH:mm part
        // and the first 10 are the date.
        tv_start.setText(startTimes.substring(startTimes.length() - 5, startTimes.length()));
        tv_start_time.setText(startTimes.substring(0, 10));

        String endTimes = DateUtil.formatDate(endCalender.getTimeInMillis(), "yyyy-MM-dd HH:mm");
        tv_end.setText(endTimes.substring(endTimes.length() - 5, endTimes.length()));
        tv_end_time.setText(endTimes.substring(0, 10));

        dp = (DatePicker) view.findViewById(R.id.date_picker);

        tp1 = (TimePicker) view.findViewById(R.id.time_picker1);
        tp2 = (TimePicker) view.findViewById(R.id.time_picker2);

        // No date after the current moment can be picked for either end; the time pickers have no
        // such limit.
        dp.setMaxDate(System.currentTimeMillis());

        // Opens on the start date because isStartTime begins true, and registers the dialog as the
        // date listener.
        dp.init(startCalender.get(Calendar.YEAR), startCalender.get(Calendar.MONTH), startCalender.get(Calendar.DAY_OF_MONTH), this);

        // The values are set before the listener is attached, so loading the start time does not
        // run the callback below.
        tp1.setCurrentHour(startCalender.get(Calendar.HOUR_OF_DAY));
        tp1.setCurrentMinute(startCalender.get(Calendar.MINUTE));
        // Changes only the hour and minute of startCalender, leaving its date and seconds as they
        // were, then refreshes the HH:mm label.
        tp1.setOnTimeChangedListener((view1, hourOfDay, minute) -> {
            startCalender.set(Calendar.HOUR_OF_DAY, hourOfDay);
            startCalender.set(Calendar.MINUTE, minute);

            String times = DateUtil.formatDate(startCalender.getTimeInMillis(), "yyyy-MM-dd HH:mm");
            tv_start.setText(times.substring(times.length() - 5, times.length()));
        });
        // Both time pickers use the 24-hour view, matching the HH label format.
        tp1.setIs24HourView(true);

        tp2.setCurrentHour(endCalender.get(Calendar.HOUR_OF_DAY));
        tp2.setCurrentMinute(endCalender.get(Calendar.MINUTE));
        tp2.setOnTimeChangedListener((view1, hourOfDay, minute) -> {
            endCalender.set(Calendar.HOUR_OF_DAY, hourOfDay);
            endCalender.set(Calendar.MINUTE, minute);

            String times = DateUtil.formatDate(endCalender.getTimeInMillis(), "yyyy-MM-dd HH:mm");
            tv_end.setText(times.substring(times.length() - 5, times.length()));

        });
        tp2.setIs24HourView(true);

        // Date picker columns get 10dp side margins and time picker columns none. On any exception
        // the row stacks vertically, and the date picker and tp1 take wrap_content width.
        try {
            resizePikcer((FrameLayout) dp, true);
            resizePikcer(tp1, false);
            resizePikcer(tp2, false);
            lin_dateTime.setOrientation(0);
        } catch (Exception e) {
            e.printStackTrace();
            lin_dateTime.setOrientation(1);
            ((LinearLayout.LayoutParams) dp.getLayoutParams()).width = ViewGroup.LayoutParams.WRAP_CONTENT;
            ((LinearLayout.LayoutParams) tp1.getLayoutParams()).width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // Reloads the date picker and tp1 from startCalender, then shows tp1 and hides tp2, so
        // later edits go to the start.
        lin_start_time.setOnClickListener(v -> {

            isStartTime = true;

            dp.init(startCalender.get(Calendar.YEAR), startCalender.get(Calendar.MONTH), startCalender.get(Calendar.DAY_OF_MONTH), DateTimePickDialog.this);
            tp1.setCurrentHour(startCalender.get(Calendar.HOUR_OF_DAY));
            tp1.setCurrentMinute(startCalender.get(Calendar.MINUTE));

            tp1.setVisibility(View.VISIBLE);
            tp2.setVisibility(View.GONE);

            updateColor();
        });

        // Mirror of the start row: the pickers load endCalender and only tp2 stays visible.
        lin_end_time.setOnClickListener(v -> {

            isStartTime = false;

            dp.init(endCalender.get(Calendar.YEAR), endCalender.get(Calendar.MONTH), endCalender.get(Calendar.DAY_OF_MONTH), DateTimePickDialog.this);
            tp2.setCurrentHour(endCalender.get(Calendar.HOUR_OF_DAY));
            tp2.setCurrentMinute(endCalender.get(Calendar.MINUTE));

            tp2.setVisibility(View.VISIBLE);
            tp1.setVisibility(View.GONE);

            updateColor();
        });

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.BOTTOM;
        // The dialog spans the full display width in pixels and sits at the bottom.
        layoutParams.width = getScreenWidth(mContext);
        window.setContentView(view, layoutParams);
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.shareDialog_style); // 添加动画
        dialog.setCanceledOnTouchOutside(true); //点击其他区域消失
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
     * 点击确定调用此方法
     */
    public boolean positive() {

        // Hour and minute are compared too, so the same date with an end time at or before the
        // start time is rejected.
        if (endCalender.getTimeInMillis() <= startCalender.getTimeInMillis()) {

            Toast.makeText(mContext, "结束时间必须大于开始时间", Toast.LENGTH_LONG).show();

            return false;
        }

        // Second rejection: the range spans more than maxDayLong days.
        if (judgeDateIllegal()) {

            Toast.makeText(mContext, "最多显示" + maxDayLong + "天的轨迹", Toast.LENGTH_LONG).show();

            return false;
        }

        // With no listener set, a valid range just returns true.
        if (mListener != null) {
            mListener.onDateTimeSet(startCalender.getTimeInMillis(), endCalender.getTimeInMillis());
        }

        return true;
    }

    /**
     * Marks the active row with the tinted background and cp_color_gray_dark text, covering both
     * its time label and its date label. The inactive row gets a white background and switch_none
     * text.
     */
    private void updateColor() {

        lin_start_time.setBackgroundColor(isStartTime ? Color.parseColor("#F4F8FF") : Color.parseColor("#ffffff"));
        tv_start.setTextColor(isStartTime ? mContext.getResources().getColor(R.color.cp_color_gray_dark) : mContext.getResources().getColor(R.color.switch_none));
        tv_start_time.setTextColor(isStartTime ? mContext.getResources().getColor(R.color.cp_color_gray_dark) : mContext.getResources().getColor(R.color.switch_none));

        lin_end_time.setBackgroundColor(isStartTime ? Color.parseColor("#ffffff") : Color.parseColor("#F4F8FF"));
        tv_end.setTextColor(isStartTime ? mContext.getResources().getColor(R.color.switch_none) : mContext.getResources().getColor(R.color.cp_color_gray_dark));
        tv_end_time.setTextColor(isStartTime ? mContext.getResources().getColor(R.color.switch_none) : mContext.getResources().getColor(R.color.cp_color_gray_dark));
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        this.dp = view;

        if (isStartTime) {

            // Only year, month and day change, so the time set through tp1 is kept. Both labels
            // are then refreshed from the updated Calendar.
            startCalender.set(year, monthOfYear, dayOfMonth);

            String startTimes = DateUtil.formatDate(startCalender.getTimeInMillis(), "yyyy-MM-dd HH:mm");
            tv_start.setText(startTimes.substring(startTimes.length() - 5, startTimes.length()));
            tv_start_time.setText(startTimes.substring(0, 10));

        } else {
            // Same as the start branch, keeping the time set through tp2.
            endCalender.set(year, monthOfYear, dayOfMonth);

            String endTimes = DateUtil.formatDate(endCalender.getTimeInMillis(), "yyyy-MM-dd HH:mm");
            tv_end.setText(endTimes.substring(endTimes.length() - 5, endTimes.length()));
            tv_end_time.setText(endTimes.substring(0, 10));
        }
    }

    private boolean judgeDateIllegal() {

        // The value WeekDayUtil.lastDay gives for the end time and -maxDayLong acts as the
        // earliest allowed start. A start before it returns true.
        long lastTime = WeekDayUtil.lastDay(endCalender.getTimeInMillis(), -maxDayLong);

        if (lastTime > startCalender.getTimeInMillis()) return true;

        return false;
    }

    public interface OnDateTimeSetListener {
        void onDateTimeSet(long startMills, long endMills);
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener callBack) {
        this.mListener = callBack;
    }

    /**
     * Applies the width and margins to every NumberPicker that findNumberPicker returns for the
     * given picker.
     */
    private void resizePikcer(FrameLayout tp, boolean isleft) {
        List<NumberPicker> npList = findNumberPicker(tp);
        for (NumberPicker np : npList) {
            resizeNumberPicker(np, isleft);
        }
    }

    /**
     * Searches only direct NumberPicker children and LinearLayout children. The first LinearLayout
     * with any result returns immediately and drops pickers already found at this level. A null
     * group gives an empty list.
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
        List<NumberPicker> npList = new ArrayList<>();
        View child = null;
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

    /**
     * Width is fixed at 45dp, with 10dp side margins only when isleft is true; Utils.dip2px
     * converts dp to pixels.
     */
    private void resizeNumberPicker(NumberPicker np, boolean isleft) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dip2px(mContext, 45), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(Utils.dip2px(mContext, isleft ? 10 : 0), 0, Utils.dip2px(mContext, isleft ? 10 : 0), 0);

        np.setLayoutParams(params);
    }

    /**
     * Returns the default display's width in pixels.
     */
    private static int getScreenWidth(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);
        return outSize.x;
    }
}
