/*
 * Static logging facade that sends every public method through one private print. print fills in
 * the default tag, turns the message into text, and asks the current LogConfig whether and how to
 * write it. Printer fixes a tag for repeated use, and init replaces the config for the whole
 * process, so a LogConfig subclass can filter or redirect all output.
 */
package com.quararen.logger;

import android.util.Log;

import androidx.annotation.NonNull;

/**
 * 日志工具，输出方式由 LogConfig 决定
 */
public final class LogUtil {

    private static final String DEFAULT_TAG = "LogUtil";

    /**
     * Shared by all callers and Printers, and replaced through init.
     */
    private static LogConfig config = new LogConfig();

    private LogUtil() {
    }

    public static void init(LogConfig logConfig) {
        // A null argument keeps the current config.
        if (logConfig != null) {
            config = logConfig;
        }
    }

    public static Printer tag(String tag) {
        return new Printer(tag);
    }

    /**
     * log, d and debug write at DEBUG, while info and print write at INFO.
     */
    public static void log(String msg) {
        print(Log.DEBUG, DEFAULT_TAG, msg, null);
    }

    public static void d(String msg) {
        print(Log.DEBUG, DEFAULT_TAG, msg, null);
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void e(String msg) {
        print(Log.ERROR, DEFAULT_TAG, msg, null);
    }

    public static void w(String msg) {
        print(Log.WARN, DEFAULT_TAG, msg, null);
    }

    public static void debug(String msg) {
        print(Log.DEBUG, DEFAULT_TAG, msg, null);
    }

    public static void info(String msg) {
        print(Log.INFO, DEFAULT_TAG, msg, null);
    }

    public static void print(String msg) {
        print(Log.INFO, DEFAULT_TAG, msg, null);
    }

    private static void print(int level, String tag, String msg, Throwable throwable) {
        // A null tag becomes "LogUtil", and String.valueOf turns a null message into "null".
        String t = tag == null ? DEFAULT_TAG : tag;
        String m = String.valueOf(msg);
        // The config decides for each tag and level, and the default accepts everything.
        if (config.isLoggable(t, level)) {
            config.log(level, t, m, throwable);
        }
    }

    /**
     * 带 tag 的输出
     */
    public static final class Printer {

        private final String tag;

        /**
         * A null tag falls back to the default inside print.
         */
        Printer(String tag) {
            this.tag = tag;
        }

        public void log(String msg) {
            print(Log.DEBUG, tag, msg, null);
        }

        public void d(String msg) {
            print(Log.DEBUG, tag, msg, null);
        }

        public void debug(String msg) {
            print(Log.DEBUG, tag, msg, null);
        }

        public void e(String msg) {
            print(Log.ERROR, tag, msg, null);
        }

        public void info(String msg) {
            print(Log.INFO, tag, msg, null);
        }

        public void w(String msg) {
            print(Log.WARN, tag, msg, null);
        }
    }

    /**
     * 日志配置：是否输出、如何输出
     */
    public static class LogConfig {

        protected boolean isLoggable(@NonNull String tag, int priority) {
            return true;
        }

        protected void log(int level, String tag, @NonNull String msg, Throwable throwable) {
            // When there is a throwable, its stack trace follows on a new line, and Log.println
            // writes the whole text at the given level.
            String text = throwable == null ? msg : msg + '\n' + Log.getStackTraceString(throwable);
            Log.println(level, tag, text);
        }
    }
}
