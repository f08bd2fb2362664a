// Stand-in for Umeng's common SDK (com.umeng.umsdk:common): its jar is served, but its old bytecode fails the JVM
// verifier under Robolectric. Plain: it keeps the settings and sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    private static boolean logEnabled;
    private static String appKey;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String key, String channel, int deviceType, String pushSecret) {
        appKey = key;
    }
}
