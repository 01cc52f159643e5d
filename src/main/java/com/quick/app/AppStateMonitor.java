package com.quick.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started activities of the app: the first start brings the app to the foreground,
 * the last stop sends it to the background. The callbacks set by App hear both transitions.
 */
public class AppStateMonitor implements Application.ActivityLifecycleCallbacks {
    private ApplicationCallbacks callbacks;
    private int startedCount;

    void setCallbacks(ApplicationCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0 && callbacks != null) {
            callbacks.onApplicationWentForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0 && --startedCount == 0 && callbacks != null) {
            callbacks.onApplicationWentBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
