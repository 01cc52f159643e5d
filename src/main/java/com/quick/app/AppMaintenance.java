/*
 * Receives the app's foreground and background transitions from the lifecycle monitor. Both
 * handlers are empty, so the transitions have no effect.
 */
package com.quick.app;

import android.content.Context;

class AppMaintenance  implements ApplicationCallbacks {
    Context context;
    AppMaintenance(Context context) {
        this.context = context;
    }

    @Override
    public void onApplicationWentBackground() {
    }

    @Override
    public void onApplicationWentForeground() {
    }
}
