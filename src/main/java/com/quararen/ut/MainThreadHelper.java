/*
 * Sends work to the main looper through one shared Handler, or to a cached thread pool.
 * runOnMainThread and runOnUiThread run the task at once when already on the main thread. post and
 * postDelayed always queue the task, even when called from the main thread, so it runs after the
 * current message.
 */
package com.quararen.ut;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 主线程与后台线程的任务投递
 */
public final class MainThreadHelper {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Cached pool: idle threads are reused, and new threads are created with no upper bound.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private MainThreadHelper() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 已在主线程时直接执行，否则投递到主线程
     */
    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnMainThread(runnable);
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    /**
     * 在后台线程执行
     */
    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
