// Stand-in for RWidgetHelper (com.ruffian.library:RWidgetHelper, not served by any registry): the
// app uses RTextView as a text view whose helper sets the normal text colour.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RTextView extends TextView {

    public RTextView(Context context) {
        super(context);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final TextViewHelper helper = new TextViewHelper();

    /** The library's style helper: here only the normal-state text colour, applied at once. */
    public TextViewHelper getHelper() {
        return helper;
    }

    public class TextViewHelper {
        private int textColorNormal;

        public int getTextColorNormal() {
            return textColorNormal;
        }

        public void setTextColorNormal(int color) {
            textColorNormal = color;
            setTextColor(color);
        }
    }
}
