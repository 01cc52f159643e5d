package com.quick.test;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quick.ui.base.FragmentActivity;

import org.robolectric.RuntimeEnvironment;

/** Steps for the screens without an entry in the app: fragments hosted by FragmentActivity. */
public final class UserV1Steps {
    private UserV1Steps() {
    }

    /** Opens a fragment route the way the app's FragmentActivity.startActivity does and starts the host. */
    public static Activity fragment(String route) {
        FragmentActivity.startActivity(RuntimeEnvironment.getApplication(), route, new Bundle());
        Activity host = MeSteps.start(MeSteps.next());
        MeSteps.settle(100);
        return host;
    }

    /**
     * Hosts a fragment that has no route of its own: FragmentActivity opens with the protection tab (a plain
     * layout that loads nothing) and the fragment takes its place in the content area.
     */
    public static Activity host(Fragment fragment) {
        FragmentActivity host = (FragmentActivity) fragment("/route/protection/protection");
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        MeSteps.settle(100);
        return host;
    }
}
