package com.fentavel.android.lib.base;

import android.app.Application;
import android.content.Context;

/**
 * Application base that keeps the running instance, so code without a Context of its own can
 * reach the application.
 */
public class BaseApplication extends Application {
    private static BaseApplication sApplication;

    public BaseApplication() {
        sApplication = this;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static Context getContext() {
        return sApplication.getApplicationContext();
    }
}
