/*
 * Once init registers the single instance, it counts activities that are started but not yet
 * stopped. The app counts as being in the foreground while that count is above zero, and before
 * init isApplicationInForeground answers false.
 */
package com.quararen.ut.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 统计处于前台的 Activity 数量，判断应用是否在前台
 */
public final class AppLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private static AppLifecycleHandler instance;

    private int started;

    private AppLifecycleHandler() {
    }

    public static synchronized void init(Application app) {
        if (instance == null) {
            instance = new AppLifecycleHandler();
            app.registerActivityLifecycleCallbacks(instance);
        }
    }

    public static boolean isApplicationInForeground() {
        return instance != null && instance.started > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Start and stop calls pair up. Moving from A to B keeps the count at one or more, because
        // B starts (2) before A stops (1).
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
