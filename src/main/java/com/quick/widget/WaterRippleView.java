package com.quick.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Round gauge that shows a value as the water level inside a circle, e.g. the safety index: a depth
 * rate of 0.75 fills three quarters of the circle. startRefresh() lets the water rise from empty to
 * the current depth rate with a moving wave on its surface.
 */
public class WaterRippleView extends View {

    private static final long RISE_DURATION = 1500L;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mWaterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mWavePath = new Path();
    private final Path mClipPath = new Path();

    /** Target level, 0..1. */
    private float mDepthRate;
    /** Level drawn right now, 0..1; follows mDepthRate while the rise animation runs. */
    private float mCurrentRate;
    /** Horizontal wave offset, 0..1 of one wave length. */
    private float mWavePhase;
    private ValueAnimator mAnimator;

    public WaterRippleView(Context context) {
        this(context, null);
    }

    public WaterRippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setColor(Color.parseColor("#4D8CFF"));
        mWaterPaint.setStyle(Paint.Style.FILL);
        mWaterPaint.setColor(Color.parseColor("#804D8CFF"));
    }

    /**
     * Sets the water level; values outside 0..1 are clamped. Shown at once unless startRefresh()
     * animates it.
     */
    public void setDepthRate(float depthRate) {
        mDepthRate = Math.max(0f, Math.min(1f, depthRate));
        if (mAnimator == null || !mAnimator.isRunning()) {
            mCurrentRate = mDepthRate;
        }
        invalidate();
    }

    public float getDepthRate() {
        return mDepthRate;
    }

    /** Lets the water rise from empty to the depth rate, with the wave moving on its surface. */
    public void startRefresh() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(RISE_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                mCurrentRate = mDepthRate * f;
                mWavePhase = (f * 3f) % 1f;
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mCurrentRate = mDepthRate;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float stroke = Math.max(2f, Math.min(w, h) / 40f);
        float radius = Math.min(w, h) / 2f - stroke;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;

        // water: a sine surface at the current level, clipped to the circle
        float top = cy - radius;
        float level = top + 2 * radius * (1f - mCurrentRate);
        float amplitude = mCurrentRate <= 0f || mCurrentRate >= 1f ? 0f : radius / 12f;
        float waveLength = radius * 2f;
        float left = cx - radius;
        mWavePath.reset();
        mWavePath.moveTo(left, cy + radius);
        for (float x = left; x <= cx + radius; x += 4f) {
            double angle = 2 * Math.PI * ((x - left) / waveLength + mWavePhase);
            mWavePath.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        mWavePath.lineTo(cx + radius, cy + radius);
        mWavePath.close();

        mClipPath.reset();
        mClipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClipPath);
        canvas.drawPath(mWavePath, mWaterPaint);
        canvas.restore();

        mCirclePaint.setStrokeWidth(stroke);
        canvas.drawCircle(cx, cy, radius, mCirclePaint);
    }
}
