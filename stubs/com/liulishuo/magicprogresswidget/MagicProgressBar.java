// Stand-in for MagicProgressWidget (com.liulishuo.magicprogresswidget, not served by any registry):
// a rounded horizontal bar filled to its percent (0..1); setSmoothPercent animates to the new value.
package com.liulishuo.magicprogresswidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MagicProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int fillColor = 0xFF4C8BF5;
    private int backgroundColor = 0xFFE5E5E5;
    private float percent;
    private ValueAnimator animator;

    public MagicProgressBar(Context context) {
        this(context, null);
    }

    public MagicProgressBar(Context context, AttributeSet attrs) {
        // Layout attributes are ignored. The fill and background colours start from fixed values
        // and only setFillColor changes one of them, while the library reads both colours from XML
        // attributes.
        super(context, attrs);
    }

    public void setPercent(float percent) {
        if (animator != null) animator.cancel();
        applyPercent(percent);
    }

    private void applyPercent(float value) {
        percent = Float.isNaN(value) ? 0f : Math.max(0f, Math.min(1f, value));
        invalidate();
    }

    public void setSmoothPercent(float target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(percent, Float.isNaN(target) ? 0f : target);
        animator.setDuration(500);
        animator.addUpdateListener(a -> applyPercent((Float) a.getAnimatedValue()));
        animator.start();
    }

    public float getPercent() {
        return percent;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (percent > 0) {
            rect.right = getWidth() * percent;
            paint.setColor(fillColor);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
