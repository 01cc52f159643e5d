// Stand-in for the UMeng analytics SDK (com.umeng.umsdk:common). The served AAR is obfuscated
// bytecode without the stack maps a JVM verifier needs, so it can't load outside Android: this keeps
// the pre-initialisation the app makes (app key and channel) and sends nothing anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    private static String appKey;
    private static String channel;

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }
}
