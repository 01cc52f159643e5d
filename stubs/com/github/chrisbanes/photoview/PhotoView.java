// Stand-in for PhotoView 2.x (com.github.chrisbanes:PhotoView, not served by any registry): a
// zoomable ImageView. The app uses it only as the view type of ActivityPicPreviewBinding, so it
// is a plain ImageView here.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
