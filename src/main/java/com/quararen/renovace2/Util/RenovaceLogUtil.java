/*
 * Wraps Android Log in static methods that write debug, error and info messages under one fixed
 * tag, and drops null messages, or all messages when enabled is false.
 */
package com.quararen.renovace2.Util;

import android.util.Log;

/**
 * @Description debug 时打印的 log 类
 */

public final class RenovaceLogUtil {
    public static boolean enabled = true;
    private static String tag="Renovace";

    public static void debug(String msg){
        if(enabled&&msg!=null)  Log.d(tag, msg);
    }

    public static void error(String msg){
        if(enabled&&msg!=null)  Log.e(tag, msg);
    }

    public static void info(String msg){
        if(enabled&&msg!=null)  Log.i(tag, msg);
    }
}
