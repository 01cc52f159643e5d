// Stand-in for the ImageSelector library (com.yuyh.imgsel:library 2.0.x), which no registry serves:
// the entry point. It keeps the app's image loader and opens the picture list (result: extra
// "result", the picked file paths) or the camera (result: extra "result", the photo's file path).
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISCameraActivity;
import com.yuyh.library.imgsel.ui.ISListActivity;

public class ISNav {

    private static final ISNav INSTANCE = new ISNav();
    private ImageLoader imageLoader;

    public static ISNav getInstance() {
        return INSTANCE;
    }

    public void init(ImageLoader loader) {
        imageLoader = loader;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void toListActivity(Activity source, ISListConfig config, int requestCode) {
        Intent intent = new Intent(source, ISListActivity.class);
        intent.putExtra("config", config);
        source.startActivityForResult(intent, requestCode);
    }

    public void toCameraActivity(Activity source, ISCameraConfig config, int requestCode) {
        Intent intent = new Intent(source, ISCameraActivity.class);
        intent.putExtra("config", config);
        source.startActivityForResult(intent, requestCode);
    }
}
