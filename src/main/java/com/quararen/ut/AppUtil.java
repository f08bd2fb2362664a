/*
 * Static queries about the running app made through a Context. They cover the package name, the
 * versionCode, the debuggable flag and whether the calling process is the app's main one.
 */
package com.quararen.ut;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.List;

/**
 * 应用信息
 */
public final class AppUtil {

    private AppUtil() {
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package should always be found; 0 is returned if it is not.
            return 0;
        }
    }

    public static boolean isDebug(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // This reads the debuggable flag of the installed build, which is separate from
        // Constants.debug.
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 当前进程名与包名相同即为主进程
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            // Without the service or a process list the answer falls back to true, so setup meant
            // for the main process still runs.
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) {
                // A secondary process is named like "pkg:remote", so it does not equal the package
                // name.
                return context.getPackageName().equals(process.processName);
            }
        }
        // If the own pid is not in the list, the process is also counted as the main one.
        return true;
    }
}
