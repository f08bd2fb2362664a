/*
 * Global throttle: across all callers, canClick answers true at most once per 500 ms, measured on
 * the monotonic elapsedRealtime clock.
 */
package com.quararen.ut;

import android.os.SystemClock;

/**
 * 防止重复点击
 */
public final class ClickUtil {

    private static final long MIN_INTERVAL = 500;

    private static long lastClickTime;

    private ClickUtil() {
    }

    public static synchronized boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL) {
            return false;
        }
        // Only accepted clicks restart the window, so rejected taps do not extend it.
        lastClickTime = now;
        return true;
    }
}
