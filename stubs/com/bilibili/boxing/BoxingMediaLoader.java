// Stand-in for the Boxing media picker (com.bilibili:boxing 1.0.x), which no registry serves: the
// holder of the image loader the app registers at start. The app opens no Boxing picker, so nothing
// else of Boxing is used.
package com.bilibili.boxing;

import com.bilibili.boxing.loader.IBoxingMediaLoader;

public class BoxingMediaLoader {

    private static final BoxingMediaLoader INSTANCE = new BoxingMediaLoader();
    private IBoxingMediaLoader loader;

    public static BoxingMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IBoxingMediaLoader loader) {
        this.loader = loader;
    }
}
