/*
 * Current Unix time in whole seconds, rounded down by integer division.
 */
package com.quararen.ut;

/**
 * 时间工具
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /**
     * 秒级时间戳
     */
    public static long getTimestamp() {
        return System.currentTimeMillis() / 1000;
    }
}
