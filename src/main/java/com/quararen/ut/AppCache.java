/*
 * Static holder of one Context, read by SpUtil among others; getContext and getInstance return the
 * same field.
 */
package com.quararen.ut;

import android.content.Context;

/**
 * 保存应用的 Context，供没有 Context 的地方使用
 */
public final class AppCache {

    private static Context context;

    private AppCache() {
    }

    public static void setContext(Context ctx) {
        // The application context is preferred so that no Activity is kept alive. If it is null,
        // ctx itself is kept, and a null ctx clears the holder.
        context = ctx == null ? null : ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getInstance() {
        return context;
    }
}
