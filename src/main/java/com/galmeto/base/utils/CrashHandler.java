/*
 * Logs any uncaught exception with its stack trace, then passes it on to the handler that was
 * installed before init.
 */
package com.galmeto.base.utils;

import android.content.Context;

import com.quararen.logger.LogUtil;

/**
 * 未捕获异常：记入日志后交给原来的处理器
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Guards against a second init, which would save this handler as its own previous one and
        // make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        LogUtil.e("crash in " + t.getName() + ": " + android.util.Log.getStackTraceString(e));
        // With no earlier handler, the crash is only logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
