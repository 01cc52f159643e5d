/*
 * Draws its whole state from the opened flag on each frame: the track colour and the side the
 * thumb sits on both follow it. toggleSwitch only flips the flag and asks for a redraw. While a
 * listener is set, a click never changes the state by itself, because the listener is told which
 * way the user asked to go and must call toggleSwitch itself. The size defaults to 48x28 dp unless
 * the parent fixes it.
 */
package com.quick.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round thumb. A tap asks the listener to switch
 * (toggleToOn / toggleToOff); the listener decides and calls toggleSwitch. Without a listener the
 * tap switches at once.
 */
public class SwitchView extends View {
    private static final int COLOR_ON = Color.parseColor("#4DD865");
    private static final int COLOR_OFF = Color.parseColor("#E3E3E3");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;
    private OnStateChangedListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> {
            if (listener == null) {
                toggleSwitch(!opened);
            } else if (opened) {
                listener.toggleToOff(this);
            } else {
                listener.toggleToOn(this);
            }
        });
    }

    public boolean isOpened() {
        return opened;
    }

    public void toggleSwitch(boolean open) {
        // Passing the current state does nothing, so repeated calls with the same value cause no
        // redraw.
        if (opened != open) {
            opened = open;
            invalidate();
        }
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the 48x28 dp default unless the spec is EXACTLY or an AT_MOST limit
        // smaller than the default. At a density of 3 the default is 144x84 px.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2f;
        paint.setColor(opened ? COLOR_ON : COLOR_OFF);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The inset leaves a ring of track around the thumb. With h = 84 px, the radius r is 42
        // and the thumb radius is 42 - 6 = 36 px.
        float inset = h / 14f;
        // The thumb centre sits r in from the left edge when off and r in from the right edge when
        // on, so it lines up with the rounded end of the track.
        canvas.drawCircle(opened ? w - r : r, r, r - inset, paint);
    }

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }
}
