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
    public void showLog(boolean isShowLog) {
        logEnabled = isShowLog;
    }

    @Override
    public void showStackTrace(boolean isShowStackTrace) {
        stackTraceEnabled = isShowStackTrace;
    }

    @Override
    public void error(String tag, String message) {
        LogUtil.tag(tag).e(message);
    }

    @Override
    public void warning(String tag, String message) {
        LogUtil.tag(tag).w(message);
    }

    @Override
    public void debug(String tag, String message) {
        LogUtil.tag(tag).d(message);
    }

    @Override
    public void info(String tag, String message) {
        LogUtil.tag(tag).info(message);
    }

    @Override
    public void error(String tag, String message, Throwable throwable) {
        LogUtil.tag(tag).e(message + '\n' + android.util.Log.getStackTraceString(throwable));
    }

    @Override
    public void monitor(String message) {
        if (stackTraceEnabled && monitorEnabled) {
            // Monitor messages use the tag returned by getDefaultTag() with a "::monitor" suffix.
            LogUtil.tag(getDefaultTag() + "::monitor").d(message);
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
