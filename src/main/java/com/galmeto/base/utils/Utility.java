/*
 * Detects repeated taps with one timestamp shared by all callers.
 */
package com.galmeto.base.utils;

import android.os.SystemClock;

/**
 * 通用工具
 */
public final class Utility {

    private static final long DOUBLE_CLICK_INTERVAL = 500;

    private static long lastClickTime;

    private Utility() {
    }

    /**
     * 与上次调用的间隔小于 500ms 时为快速重复点击
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // The time is updated even on fast calls, so taps 400 ms apart keep counting as fast after
        // the first.
        boolean fast = now - lastClickTime < DOUBLE_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
