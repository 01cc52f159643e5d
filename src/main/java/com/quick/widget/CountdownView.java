/*
 * A text view counting down whole seconds by posting itself as a Runnable, showing leftTips, the
 * remaining time and tips. setEndTime sets the total, start posts the first tick, and each run
 * decrements, updates the text and reposts until zero, when stop shows zero and notifies the
 * OnStopListener.
 */
package com.quick.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

public final class CountdownView extends AppCompatTextView implements Runnable {
    private int mTotalSecond = 60;
    private int mCurrentSecond;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private String leftTips = "";

    private String tips = "后自动关闭";

    public void setEndTime(Long endTime) {
        if (endTime > System.currentTimeMillis()) {
            // Whole seconds truncated: an end 90.9 s ahead gives 90; abs undoes the negative sign
            // from passing end before now.
            mTotalSecond = Math.abs(Seconds.secondsBetween(new DateTime(endTime), DateTime.now()).getSeconds());
        } else {
            mTotalSecond = 0;
        }
    }

    public void setLeftTips(String leftTips) {
        this.leftTips = leftTips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void start() {
        // Clears any pending tick so repeated start calls never run two chains.
        removeCallbacks(this);
        if (mTotalSecond != 0) {
            mCurrentSecond = mTotalSecond;
            post(this);
        } else {
            // A zero total shows zero text without notifying the listener.
            setText(leftTips + "0分0秒" + tips);
        }
    }

    public void stop() {
        removeCallbacks(this);
        setText(leftTips + "0分0秒" + tips);
        if (mListener != null) {

            mListener.onStop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setClickable(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void run() {
        // Decrement happens before display: a total of 3 shows 2, 1, 0 at one-second steps, and
        // the next run calls stop.
        if (mCurrentSecond == 0) {
            stop();
        } else {
            mCurrentSecond = mCurrentSecond - 1;
            setText(leftTips + getMin() + tips);
            postDelayed(this, 1000L);
        }
    }

    private String getMin() {
        // 90061 seconds gives 1501 minutes and 1 second, then 25 hours and 1 minute, then 1 day
        // and 1 hour.
        int tempMin = mCurrentSecond / 60;
        int second = mCurrentSecond % 60;
        int hour = 0;
        int day = 0;

        if (tempMin >= 60) {
            hour = tempMin / 60;
            tempMin = tempMin % 60;
        }
        if (hour >= 24) {
            day = hour / 24;
            hour = hour % 24;
        }
        return day > 0
                ? (day + "天" + hour + "时" + tempMin + "分" + second + "秒")
                : hour > 0
                ? (hour + "时" + tempMin + "分" + second + "秒")
                : (tempMin + "分" + second + "秒");
    }

    private OnStopListener mListener;

    public void setOnStopListener(OnStopListener mListener) {
        this.mListener = mListener;
    }

    public interface OnStopListener {
        void onStop();
    }

}
