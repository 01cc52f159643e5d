package com.quick.widget;

import android.support.annotation.ColorRes;

/**
 * What a verification-code input offers: listeners for edits and completion, and the colours of
 * its boxes (normal and after a wrong code).
 */
public interface VerificationAction {
    void setOnCaptchaChangedListener(OnVerificationCodeChangedListener listener);

    /** Colours of the boxes (lines) and of the digits. */
    void inputColor(@ColorRes int lineColor, @ColorRes int textColor);

    /** Colour of boxes and digits after a wrong code, until the next edit. */
    void inputErrorColor(@ColorRes int color);

    interface OnVerificationCodeChangedListener {
        void onCaptchaChanged(CharSequence text, int start, int lengthBefore, int lengthAfter);

        void onInputCompleted(CharSequence text);
    }
}
