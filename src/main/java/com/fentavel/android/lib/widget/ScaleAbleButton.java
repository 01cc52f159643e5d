/*
 * Button that shrinks to 95% on both axes while pressed and returns to full size when released.
 * The three constructors only pass through to AppCompatButton, so the view works from code and
 * from XML.
 */
package com.fentavel.android.lib.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A Button that shrinks slightly while pressed, as touch feedback.
 */
public class ScaleAbleButton extends AppCompatButton {
    private static final float PRESSED_SCALE = 0.95f;

    public ScaleAbleButton(Context context) {
        super(context);
    }

    public ScaleAbleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleAbleButton(Context context, AttributeSet attrs, int defStyleAttr) {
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
