// Stand-in for the Boxing media picker (com.bilibili:boxing 1.0.x), which no registry serves: the
// callback type IBoxingMediaLoader.displayRaw receives, told when the full image has loaded or failed.
package com.bilibili.boxing.loader;

public interface IBoxingCallback {
    void onSuccess();

    void onFail(Throwable t);
}
