/*
 * Wraps the platform change listener so that one callback, onChanged, carries two flags. While the
 * user drags, each move arrives with stopped false, and releasing the thumb sends one more call
 * with both flags true. A user change that comes without a drag arrives with stopped true at once.
 * A setProgress call from code arrives with both false. Blocking input works by refusing touch
 * events rather than disabling the view, so the bar keeps drawing its progress.
 */
package com.quick.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * Seek bar (0..100) that reports every change with whether the user made it and whether the drag
 * has ended. With the thumb disabled the bar shows its value but ignores touches.
 */
public class CustomSeekBar extends AppCompatSeekBar {
    private OnProgressChangedListener listener;
    private boolean thumbEnable = true;

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // True between the start and the end of a drag. It lets onProgressChanged tell moves
            // made during a drag from one-off user changes.
            private boolean tracking;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onChanged(CustomSeekBar.this, fromUser, fromUser && !tracking);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Cleared before notifying, so any later user change outside a drag counts as
                // stopped. This final call fires even when releasing the thumb did not move the
                // progress.
                tracking = false;
                if (listener != null) {
                    listener.onChanged(CustomSeekBar.this, true, true);
                }
            }
        });
    }

    public void setThumbEnable(boolean enable) {
        thumbEnable = enable;
        if (getThumb() != null) {
            // mutate() confines the alpha change to this bar's thumb drawable instead of a
            // drawable shared with other views. Alpha 0 hides the thumb but keeps its space.
            getThumb().mutate().setAlpha(enable ? 255 : 0);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Short-circuits, so with the thumb disabled super never sees the event and no drag can
        // start.
        return thumbEnable && super.onTouchEvent(event);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public interface OnProgressChangedListener {
        void onChanged(CustomSeekBar bar, boolean fromUser, boolean stopped);
    }
}
