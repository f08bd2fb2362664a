/*
 * Caches the host app's version name, read from PackageManager once init has stored the
 * application context.
 */
package com.sensetime.sensearsourcemanager.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfo {

    private static String versionName = "";
    private static Context context;

    /**
     * Returns "" until init has been called or when the lookup fails. After the first successful
     * read, the cached value is returned without querying PackageManager again.
     */
    public static String getVersionName() {
        if (context == null) {
            return "";
        }
        if (!versionName.equals("")) {
            return versionName;
        } else {
            try {
                PackageManager tPackageManager = context.getPackageManager();
                PackageInfo tPackageInfo = tPackageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);

                if (tPackageInfo != null) {
                    versionName = tPackageInfo.versionName + "";
                    return versionName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Keeps the application context rather than the passed one, so an Activity is not held by this
     * static field; a null argument is ignored.
     */
    public static void init(Context c) {
        if (c != null) {
            context = c.getApplicationContext();
        }
    }
}
