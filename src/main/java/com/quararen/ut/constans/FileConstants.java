/*
 * Absolute cache directory paths kept as statics; each one stays null until init runs.
 */
package com.quararen.ut.constans;

import android.content.Context;

import java.io.File;

/**
 * 应用使用的目录，init 之后可用
 */
public final class FileConstants {

    public static String CACHE_DIR;

    public static String HTTP_CACHE_DIR;

    public static String LOG_DIR;

    private FileConstants() {
    }

    public static void init(Context context) {
        File cache = context.getExternalCacheDir();
        // getExternalCacheDir is null when external storage is unavailable, so the internal cache
        // directory is used instead.
        if (cache == null) {
            cache = context.getCacheDir();
        }
        CACHE_DIR = cache.getAbsolutePath();
        // The subdirectories are <cache>/http and <cache>/log; init does not create them.
        HTTP_CACHE_DIR = CACHE_DIR + File.separator + "http";
        LOG_DIR = CACHE_DIR + File.separator + "log";
    }
}
