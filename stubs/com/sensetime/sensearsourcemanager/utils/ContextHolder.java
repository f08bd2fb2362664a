// Stand-in for classes missing from the SenseTime SenseAR material SDK part in the tree (com.sensetime.sensearsourcemanager).
// Working replacement, written from the callers in the tree.
package com.sensetime.sensearsourcemanager.utils;

import android.content.Context;

/** The application context that the service was started with. */
public class ContextHolder {
    private static Context context;

    public static void setContext(Context c) {
        context = c == null ? null : c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static Context getContext() {
        return context;
    }
}
