package com.quararen.prouter;

import com.alibaba.android.arouter.facade.template.ILogger;
import com.quararen.logger.LogUtil;

/**
 * Routes ARouter logging through LogUtil under the tag each call supplies. logEnabled is stored
 * but never read here, and monitorEnabled is never set to true, so a(String) never logs.
 */
class PLogger implements ILogger {

    private static boolean logEnabled = false;
    private static boolean stackTraceEnabled = false;
    private static boolean monitorEnabled = false;


    @Override
    public void a(boolean b) {
        logEnabled = b;
    }

    @Override
    public void b(boolean b) {
        stackTraceEnabled = b;
    }

    @Override
    public void c(String s, String s1) {
        LogUtil.b(s).e(s1);
    }

    @Override
    public void d(String s, String s1) {
        LogUtil.b(s).c(s1);
    }

    @Override
    public void a(String s, String s1) {
        LogUtil.b(s).a(s1);
    }

    @Override
    public void b(String s, String s1) {
        LogUtil.b(s).b(s1);
    }

    @Override
    public void a(String s) {
        if (stackTraceEnabled && monitorEnabled) {
            // Monitor messages use the tag returned by a() with a "::monitor" suffix.
            LogUtil.b(a() + "::monitor").a(s);
        }
    }

    @Override
    public boolean b() {
        return monitorEnabled;
    }

    @Override
    public String a() {
        return "PRouter";
    }
}
