// Stand-in for the Boxing media picker (com.bilibili:boxing 1.0.x), which no registry serves: the
// callback type IBoxingMediaLoader.displayRaw receives. The app never calls it.
package com.bilibili.boxing.loader;

public interface IBoxingCallback {
}
