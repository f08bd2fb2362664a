/*
 * All the aliases end in the three level methods, which write to logcat under the one tag.
 */
package com.calrovel.live.utils;

import android.util.Log;

/**
 * Debug logging of the app under one tag. debug/info/error are the levels; the other names are
 * the ones the callers use for them.
 */
public class DebugLogs {

    private static final String TAG = "DebugLogs";

    public static void debug(String msg) {
        // String.valueOf turns a null message into the text null, since Log refuses a null
        // message.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        debug(msg);
    }

    public static void log(String msg) {
        debug(msg);
    }

    public static void logDebug(String msg) {
        debug(msg);
    }

    public static void print(String msg) {
        debug(msg);
    }

    public static void logInfo(String msg) {
        info(msg);
    }

    public static void logError(String msg) {
        error(msg);
    }
}
