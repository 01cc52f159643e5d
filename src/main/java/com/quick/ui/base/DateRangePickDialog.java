/*
 * Shows a bottom dialog where the user picks a start date and an end date on one DatePicker,
 * switching which end is edited by tapping the start row or the end row. The two Calendars passed
 * in are kept by reference and changed in place as dates are picked: the start is moved to the
 * first second of its day and the end to the last. Callers show the dialog with init and wire the
 * exposed buttons themselves. They then call positive, which checks the range and hands the two
 * millisecond values to the registered listener.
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
 * 选择日期
 */
public class DateRangePickDialog implements DatePicker.OnDateChangedListener {
    private DatePicker dp;

    private TextView btnCancel, btnSure;
    private LinearLayout btnClose;
    private Context mContext;
    private OnDateTimeSetListener mListener;

    private TextView tv_start_time, tv_end_time;

    private LinearLayout lin_start_time, lin_end_time, lin_dateTime;

    private TextView tv_error_tips;

    /**
     * Decides which Calendar the picker edits: true sends onDateChanged to startCalender, false to
     * endCalender. The row click handlers set it, and it also drives updateColor.
     */
    private boolean isStartTime = true;

    private Calendar startCalender, endCalender;

    /**
     * Longest allowed range in days, read once from the preference key save_track_day, with 14
     * when it is unset. It is shown in the tip and used by judgeDateIllegal.
     */
    private int maxDayLong;

    public DateRangePickDialog(Context context, Calendar startCalender, Calendar endCalender) {
        this.mContext = context;
        this.endCalender = endCalender;
        this.startCalender = startCalender;
        maxDayLong = PreferencesUtil.getInt(context, "save_track_day", 14);
    }

    public Dialog init() {
        final Dialog dialog = new Dialog(mContext, R.style.myDialog);
        Window window = dialog.getWindow();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_common_date_range, null);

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

        // The formatted string is 16 characters long, and its first 10 are the yyyy-MM-dd part, so
        // the label drops the time.
        String startTimes = DateUtil.formatDate(startCalender.getTimeInMillis(), "yyyy-MM-dd HH:mm");
        tv_start_time.setText(startTimes.substring(0, 10));

        String endTimes = DateUtil.formatDate(endCalender.getTimeInMillis(), "yyyy-MM-dd HH:mm");
        tv_end_time.setText(endTimes.substring(0, 10));

        dp = (DatePicker) view.findViewById(R.id.date_picker);

        // No date after the current moment can be picked, for either end.
        dp.setMaxDate(System.currentTimeMillis());

        // The picker opens on the start date because isStartTime begins true, and this call
        // registers the dialog as the date change listener.
        dp.init(startCalender.get(Calendar.YEAR), startCalender.get(Calendar.MONTH), startCalender.get(Calendar.DAY_OF_MONTH), this);

        // Narrows the picker's inner NumberPickers so the row can lie horizontally. If that
        // throws, the row stacks vertically and the picker takes wrap_content width.
        try {
            resizePikcer((FrameLayout) dp, true);
            lin_dateTime.setOrientation(0);
        } catch (Exception e) {
            e.printStackTrace();
            lin_dateTime.setOrientation(1);
            ((LinearLayout.LayoutParams) dp.getLayoutParams()).width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // Switching ends reloads the picker with that Calendar's date before recolouring, so the
        // picker shows the end now being edited.
        lin_start_time.setOnClickListener(v -> {

            isStartTime = true;

            dp.init(startCalender.get(Calendar.YEAR), startCalender.get(Calendar.MONTH), startCalender.get(Calendar.DAY_OF_MONTH),DateRangePickDialog.this);

            updateColor();
        });

        lin_end_time.setOnClickListener(v -> {

            isStartTime = false;

            dp.init(endCalender.get(Calendar.YEAR), endCalender.get(Calendar.MONTH), endCalender.get(Calendar.DAY_OF_MONTH),DateRangePickDialog.this);

            updateColor();
        });

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.BOTTOM;
        // Width is the full display width in pixels from getScreenWidth, with the window pinned to
        // the bottom.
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

        // Returns false without notifying when the end is not strictly after the start. Picking
        // the same day for both still passes, because the start is 00:00:00 and the end 23:59:59
        // of that day.
        if (endCalender.getTimeInMillis() <= startCalender.getTimeInMillis()) {

            Toast.makeText(mContext, "结束时间必须大于开始时间", Toast.LENGTH_LONG).show();

            return false;
        }

        // Second rejection: the range spans more than maxDayLong days.
        if (judgeDateIllegal()) {

            Toast.makeText(mContext, "最多显示" + maxDayLong + "天的轨迹", Toast.LENGTH_LONG).show();

            return false;
        }

        // The listener is optional; with none set, a valid range just returns true.
        if (mListener != null) {
            mListener.onDateTimeSet(startCalender.getTimeInMillis(), endCalender.getTimeInMillis());
        }

        return true;
    }

    /**
     * Highlights the row being edited. The active row gets the tinted background and the
     * cp_color_gray_dark text, and the other row gets a white background and the switch_none text.
     */
    private void updateColor() {

        lin_start_time.setBackgroundColor(isStartTime ? Color.parseColor("#F4F8FF") : Color.parseColor("#ffffff"));
        tv_start_time.setTextColor(isStartTime ? mContext.getResources().getColor(R.color.cp_color_gray_dark) : mContext.getResources().getColor(R.color.switch_none));

        lin_end_time.setBackgroundColor(isStartTime ? Color.parseColor("#ffffff") : Color.parseColor("#F4F8FF"));
        tv_end_time.setTextColor(isStartTime ? mContext.getResources().getColor(R.color.switch_none) : mContext.getResources().getColor(R.color.cp_color_gray_dark));
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        this.dp = view;

        if (isStartTime) {

            // Start is set to 00:00:00 of the picked day, so the range begins at the start of that
            // day.
            startCalender.set(year,monthOfYear,dayOfMonth,0,0,0);

            String startTimes = DateUtil.formatDate(startCalender.getTimeInMillis(), "yyyy-MM-dd");
            tv_start_time.setText(startTimes);

        } else {

            // End is set to 23:59:59, so the whole picked day falls inside the range.
            endCalender.set(year,monthOfYear,dayOfMonth,23, 59,59);

            String endTimes = DateUtil.formatDate(endCalender.getTimeInMillis(), "yyyy-MM-dd");
            tv_end_time.setText(endTimes);
        }
    }

    private boolean judgeDateIllegal() {

        // The value WeekDayUtil.lastDay gives for the end time and -maxDayLong acts as the
        // earliest allowed start. A start before it means the range is too long.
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
     * Applies the 45dp width and margins to every NumberPicker that findNumberPicker returns for
     * the given picker.
     */
    private void resizePikcer(FrameLayout tp, boolean isleft) {
        List<NumberPicker> npList = findNumberPicker(tp);
        for (NumberPicker np : npList) {
            resizeNumberPicker(np, isleft);
        }
    }

    /**
     * Collects the NumberPicker children of viewGroup, descending only into LinearLayout children.
     * The first LinearLayout that yields any pickers returns its list at once, which drops pickers
     * already gathered at this level. A null group, or one with no match, gives an empty list.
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
     * Each picker gets a fixed width of 45dp and wrap_content height. With isleft it also gets
     * 10dp left and right margins, otherwise none; Utils.dip2px converts dp to pixels.
     */
    private void resizeNumberPicker(NumberPicker np, boolean isleft) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dip2px(mContext, 45), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(Utils.dip2px(mContext, isleft ? 10 : 0), 0, Utils.dip2px(mContext, isleft ? 10 : 0), 0);

        np.setLayoutParams(params);
    }

    /**
     * Reads the default display's size in pixels and returns only its width.
     */
    private static int getScreenWidth(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);
        return outSize.x;
    }
}
