/*
 * LinearLayout that shrinks to 95% on both axes while pressed, together with its children, and
 * returns to full size when released. The constructors only pass through to LinearLayout.
 */
package com.fentavel.android.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that shrinks slightly while pressed, as touch feedback.
 */
public class ScaleAbleLinearLayout extends LinearLayout {
    private static final float PRESSED_SCALE = 0.95f;

    public ScaleAbleLinearLayout(Context context) {
        super(context);
    }

    public ScaleAbleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleAbleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Every pressed-state change arrives through setPressed, so a cancelled touch also
        // restores scale 1; the shrink happens around the view's pivot, its centre by default.
        float scale = pressed ? PRESSED_SCALE : 1f;
        setScaleX(scale);
        setScaleY(scale);
    }
}
