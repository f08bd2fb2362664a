/*
 * Singleton ActivityLifecycleCallbacks that keeps live activities in creation order, adding them
 * on create and removing them on destroy. After init registers it once with the Application, it
 * can finish every instance of one class, the newest activity, or all of them. Every access to the
 * list is synchronized on the instance, and the finishing loops walk a copy of it. Activities
 * created before init are never recorded.
 */
package com.quararen.ut.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录存活的 Activity，用于按类关闭或全部关闭
 */
public final class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<Activity> activities = new ArrayList<>();

    private Application application;

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application app) {
        // Later calls, even with a different Application, are ignored, so the callbacks are never
        // registered twice.
        if (application == null) {
            application = app;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    private synchronized Activity currentActivity() {
        // The last entry added is the most recently created activity, which is not always the one
        // on screen.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public synchronized void finishActivity(Class<?> cls) {
        // A copy is walked so that onActivityDestroyed removing entries cannot disturb the loop.
        // Only the exact class matches, not its subclasses.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    public void finishCurrentActivity() {
        Activity activity = currentActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public synchronized void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public void finishAllActivities() {
        finishAllActivity();
    }

    public void finishAll() {
        finishAllActivity();
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
