/*
 * Shows a countdown in a text view that posts itself as its own Runnable. setEndTime turns an end
 * time into seconds. start copies that count into the working counter and posts the first tick.
 * Each tick redraws the time and posts the next tick one second later, until stop writes the zero
 * text and calls the OnStopListener.
 */
package com.quick.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.quick.R;
import com.quick.utils.WZPStringFormatUtil;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

public final class MallCountdownView extends AppCompatTextView implements Runnable {

    private int mTotalSecond = 60;

    private int mCurrentSecond;

    private OnStopListener mListener;


    private String leftTips = "";
    
    private String tips = "后自动关闭";

    public MallCountdownView(Context context) {
        super(context);
    }

    public MallCountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallCountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * endTime is epoch milliseconds and is unboxed, so it must not be null. A future time becomes
     * whole seconds from now, and a past or present time gives 0. Call this before start, which
     * reads mTotalSecond.
     */
    public void setEndTime(Long endTime) {
        if (endTime > System.currentTimeMillis()) {
            mTotalSecond = Math.abs(Seconds
                    .secondsBetween(new DateTime(endTime), DateTime.now()).getSeconds());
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

    /**
     * Removing any pending tick first keeps repeated start calls from running two chains of ticks
     * at once. A zero total shows the final text at once, without posting and without calling the
     * listener.
     */
    public void start() {
        try {
            removeCallbacks(this);
        } catch (Exception ex) {

        }
        if (mTotalSecond != 0) {
            mCurrentSecond = mTotalSecond;
            post(this);
        } else {
            setText(leftTips + "0分0秒" + tips);
        }
    }

    public void stop() {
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
        // Dropping the pending tick here stops the self-posting chain once the view leaves the
        // window.
        removeCallbacks(this);

        super.onDetachedFromWindow();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void run() {
        // The counter is lowered before it is shown. A total of 3 displays 00:00:02, 00:00:01 and
        // 00:00:00, and the tick after that calls stop.
        if (mCurrentSecond == 0) {
            stop();
        } else {
            mCurrentSecond--;
            setText(getMin());
            postDelayed(this, 1000);
        }
    }

    private CharSequence getMin() {
        // Hours are counted from the seconds directly, so they are not limited to a day. For
        // example, 3725 s formats as 01:02:05.
        String result = String.format(Locale.CANADA, "%02d:%02d:%02d",
                mCurrentSecond / 3600, (mCurrentSecond / 60) % 60, mCurrentSecond % 60);
        String resultText = leftTips + result + " ";
        WZPStringFormatUtil stringFormatUtil = new WZPStringFormatUtil(getContext(), resultText, result, tips);
        return stringFormatUtil.SpannableStringBuilderChange(R.color.color_01FCFF, WZPStringFormatUtil.StringStyle.color);
    }

    public void setOnStopListener(OnStopListener onStopListener) {
        this.mListener = onStopListener;
    }

    public interface OnStopListener {
        void onStop();
    }


}
