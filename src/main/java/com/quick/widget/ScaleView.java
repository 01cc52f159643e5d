/*
 * Draws a horizontal row of square bars whose leading bars are filled to show a value against a
 * maximum. The fill turns to a warning color at or below a threshold. onMeasure turns the bar and
 * gap sizes into a view size and stores the margins that center the row. onDraw lays bars out from
 * that margin, filled ones first, then the rest in the base color.
 */
package com.quick.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;

import com.quick.R;

public class ScaleView extends View {

    /**
     * The bar width is also the bar height, so each bar is a square. onMeasure may overwrite it
     * and mGapWidth to fit an exact width.
     */
    private int mBarWidth = 25;
    private int mGapWidth = 25;
    private int mBarCount = 10;
    private int mMaxValue = 100;
    private int mCurrValue = 0;
    private int mWarnValue = 30;
    private int mBarColor = 0xffdddddd;
    private int mValueColor = 0xff261838;
    private int mWarnValueColor = 0xffe94a30;
    /**
     * These are the left and right margins that center the row inside an exact width. Only
     * onMeasure sets them.
     */
    private float mStartGap = 0;
    private float mEndGap = 0;

    private Paint mPaint = new Paint();

    public ScaleView(Context context) {
        super(context);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScaleView, defStyle, 0);
        mBarWidth = a.getDimensionPixelSize(R.styleable.ScaleView_sc_bar_width, mBarWidth);
        mGapWidth = a.getDimensionPixelSize(R.styleable.ScaleView_sc_gap_width, mGapWidth);
        mBarCount = a.getInteger(R.styleable.ScaleView_sc_bar_count, mBarCount);
        mMaxValue = a.getInteger(R.styleable.ScaleView_sc_max_value, mMaxValue);
        mCurrValue = a.getInteger(R.styleable.ScaleView_sc_curr_value, mCurrValue);
        mWarnValue = a.getInteger(R.styleable.ScaleView_sc_warn_value, mWarnValue);
        mBarColor = a.getColor(R.styleable.ScaleView_sc_bar_color, mBarColor);
        mValueColor = a.getColor(R.styleable.ScaleView_sc_value_color, mValueColor);
        mWarnValueColor = a.getColor(R.styleable.ScaleView_sc_warn_value_color, mWarnValueColor);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = 0;
        int height = heightSpecSize;
        // This is the room for all bars with one gap between neighbours. With the defaults it is
        // 10 × 25 + 9 × 25 = 475 px.
        int minWidth = mBarCount * mBarWidth + (mBarCount - 1) * mGapWidth;

        if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;

            if (minWidth > width) {
                // shrink bars and gaps equally so they fit the exact width
                mBarWidth = mGapWidth = width / (mBarCount * 2 - 1);
                // With no room to spare, the row starts at the left edge. Integer division can
                // leave pixels unused: 390 px over 10 bars gives 19 slots of 20 px, with 10 px
                // left over.
                mStartGap = mEndGap = 0;
            } else {
                // Spare width is split evenly. An exact width of 600 px with the default 475 px
                // row gives a 62.5 px margin on each side.
                mStartGap = (width - minWidth) / 2.0f;
                mEndGap = mStartGap;
            }
        } else {
            // Without an exact width, the view asks for just the row width and one bar's height.
            width = minWidth;
            height = mBarWidth;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //put bar at center vertically, if bar width is less than container height
        float top = mBarWidth < getHeight() ? (getHeight() - mBarWidth) / 2.0f : 0;
        float bottom = top + mBarWidth;
        float startX = mStartGap;
        float endX = startX + mBarWidth;

        mPaint.setStyle(Paint.Style.FILL);

        // A zero value draws every bar in the base color.
        if (mCurrValue == 0) {
            mPaint.setColor(mBarColor);

            for (int i = 0; i < mBarCount; i++) {
                canvas.drawRect(startX, top, endX, bottom, mPaint);
                startX = endX + mGapWidth;
                endX = startX + mBarWidth;
            }
        } else {
            // The filled count is the value's share of the bars, rounded. 37 of 100 over 10 bars
            // gives round(3.7) = 4, and 25 of 100 gives round(2.5) = 3.
            int colorAreaSize = Math.round(((float)mCurrValue / mMaxValue) * mBarCount);

            // The whole filled part takes one color. 25 is at or below the default warning value
            // of 30, so it uses the warning color, while 37 uses the normal value color.
            if (mCurrValue <= mWarnValue) {
                mPaint.setColor(mWarnValueColor);
            } else {
                mPaint.setColor(mValueColor);
            }
            for (int i = 0; i < colorAreaSize; i++) {
                canvas.drawRect(startX, top, endX, bottom, mPaint);
                startX = endX + mGapWidth;
                endX = startX + mBarWidth;
            }
            // The remaining bars continue from the x where the filled ones stopped.
            mPaint.setColor(mBarColor);
            for (int i = 0; i < mBarCount - colorAreaSize; i++) {
                canvas.drawRect(startX, top, endX, bottom, mPaint);
                startX = endX + mGapWidth;
                endX = startX + mBarWidth;
            }
        }
    }

    public int getMaxValue() {
        return mMaxValue;
    }

    public void setMaxValue(int maxValue) {
        this.mMaxValue = maxValue;
        invalidate();
    }

    public int getCurrValue() {
        return mCurrValue;
    }

    public void setCurrValue(int value) {
        this.mCurrValue = value;
        invalidate();
    }

    public int getWarnValue() {
        return mWarnValue;
    }

    public void setWarnValue(int warnValue) {
        this.mWarnValue = warnValue;
        invalidate();
    }

    public int getBarCount() {
        return mBarCount;
    }

    /**
     * This setter and the bar and gap width setters only redraw. They request no new layout, so
     * the size and margins from the last onMeasure stay in use until a layout pass runs.
     */
    public void setBarCount(int mBarCount) {
        this.mBarCount = mBarCount;
        invalidate();
    }

    public void setBarWidth(int barWidth) {
        this.mBarWidth = barWidth;
        invalidate();
    }

    public void setGapWidth(int gapWidth) {
        this.mGapWidth = gapWidth;
        invalidate();
    }

    public void setBarColor(@ColorInt int colorInt) {
        this.mBarColor = colorInt;
        invalidate();
    }

    public void setValueColor(@ColorInt int colorInt) {
        this.mValueColor = colorInt;
        invalidate();
    }

    public void setWarnValueColor(@ColorInt int colorInt) {
        this.mWarnValueColor = colorInt;
        invalidate();
    }
}
