// Stand-in for the AppUpdate library of azhon (com.azhon:appupdate 2.x), which no registry serves:
// told, on the main thread, how the apk download goes.
package com.azhon.appupdate.listener;

import java.io.File;

public interface OnDownloadListener {
    void start();

    void downloading(int max, int progress);

    void done(File apk);

    void cancel();

    void error(Exception e);
}
