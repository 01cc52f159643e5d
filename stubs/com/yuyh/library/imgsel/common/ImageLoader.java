// Stand-in for the ImageSelector library (com.yuyh.imgsel:library 2.0.x), which no registry serves:
// the loader the app registers to show a picture file in an ImageView.
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
