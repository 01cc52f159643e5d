// Stand-in for the ConvenientBanner library (com.bigkoo:convenientbanner 2.0.x, not served by any
// registry): a paging banner view. For now only the view type the data-binding classes and layouts
// name; the screens that fill a banner add the members they call.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ConvenientBanner<T> extends RelativeLayout {

    public ConvenientBanner(Context context) {
        super(context);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConvenientBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
