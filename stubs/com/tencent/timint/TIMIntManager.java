// Stand-in for com.tencent.timint.TIMIntManager of the Tencent IM SDK (internal settings of the old TIM API).
// Plain stand-in: only the log path that the app reads.
package com.tencent.timint;

public class TIMIntManager {
    private static final TIMIntManager INSTANCE = new TIMIntManager();

    public static TIMIntManager getInstance() {
        return INSTANCE;
    }

    /** Where the SDK writes its log: nothing is logged here, so the working directory. */
    public String getLogPath() {
        return System.getProperty("user.dir");
    }
}
