package com.quararen.prouter;

import com.alibaba.android.arouter.facade.template.ILogger;
import com.quararen.logger.LogUtil;

/**
 * Routes ARouter logging through LogUtil under the tag each call supplies. logEnabled is stored
 * but never read here, and monitorEnabled is never set to true, so monitor(String) never logs.
 */
class PLogger implements ILogger {

    private static boolean logEnabled = false;
    private static boolean stackTraceEnabled = false;
    private static boolean monitorEnabled = false;


    @Override
    public void showLog(boolean b) {
        logEnabled = b;
    }

    @Override
    public void showStackTrace(boolean b) {
        stackTraceEnabled = b;
    }

    @Override
    public void error(String s, String s1) {
        LogUtil.tag(s).e(s1);
    }

    @Override
    public void warning(String s, String s1) {
        LogUtil.tag(s).w(s1);
    }

    @Override
    public void debug(String s, String s1) {
        LogUtil.tag(s).d(s1);
    }

    @Override
    public void info(String s, String s1) {
        LogUtil.tag(s).info(s1);
    }

    @Override
    public void error(String s, String s1, Throwable throwable) {
        LogUtil.tag(s).e(s1 + '\n' + android.util.Log.getStackTraceString(throwable));
    }

    @Override
    public void monitor(String s) {
        if (stackTraceEnabled && monitorEnabled) {
            // Monitor messages use the tag returned by getDefaultTag() with a "::monitor" suffix.
            LogUtil.tag(getDefaultTag() + "::monitor").d(s);
        }
    }

    @Override
    public boolean isMonitorMode() {
        return monitorEnabled;
    }

    @Override
    public String getDefaultTag() {
        return "PRouter";
    }
}
