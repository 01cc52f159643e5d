// Stand-in for the Boxing media picker (com.bilibili:boxing 1.0.x), which no registry serves: the
// image loader the app plugs in to show thumbnails and full images from a file path.
package com.bilibili.boxing.loader;

import android.widget.ImageView;

public interface IBoxingMediaLoader {
    void displayThumbnail(ImageView img, String absPath, int width, int height);

    void displayRaw(ImageView img, String absPath, int width, int height, IBoxingCallback callback);
}
