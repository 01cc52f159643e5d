// Stand-in for RWidgetHelper (com.ruffian.library:RWidgetHelper, not served by any registry): the
// app only uses RImageView as an image view, with none of its shape attributes.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RImageView extends ImageView {

    public RImageView(Context context) {
        super(context);
    }

    public RImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
