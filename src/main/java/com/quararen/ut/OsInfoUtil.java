/*
 * Joins manufacturer and model with a space: manufacturer "Acme" and model "X1" give "Acme X1".
 */
package com.quararen.ut;

import android.os.Build;

/**
 * 设备信息
 */
public final class OsInfoUtil {

    private OsInfoUtil() {
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
