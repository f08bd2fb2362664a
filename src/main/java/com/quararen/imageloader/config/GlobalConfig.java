/*
 * Holds process-wide image-loading settings in static fields. init copies the Builder values,
 * records the screen size and stores the context used by the loader and by SimpleConfig. It then
 * initializes the single GlideLoader, which is created lazily. hasEnoughMemory compares available
 * system memory with the threshold to choose the default decode format. getTargetWidth and
 * getTargetHeight supply fallback sizes from the stored screen dimensions.
 */
package com.quararen.imageloader.config;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.view.WindowManager;

import com.quararen.imageloader.ILoader;

/**
 * 描述：全局配置
 */
public class GlobalConfig {

    GlobalConfig(Context context) {

    }

    /**
     * Prefix that GlideLoader.resolveUrl adds to addresses without an http or https scheme;
     * leaving it null or empty turns the prefixing off.
     */
    public static String baseUrl;
    /**
     * Set by init. GlideLoader and SimpleConfig use it when no other context is given, so init
     * must run before any load.
     */
    public static Context context;
    /**
     * In megabytes, copied from the Builder.
     */
    public static int diskCacheSize;
    public static int memoryCacheSize;
    public static MemoryCategory memoryCategory;   //内存缓存策略
    /**
     * Bytes of available system memory that hasEnoughMemory must exceed. init replaces this
     * 1,073,741,824-byte default with the Builder's value.
     */
    public static long memoryThreshold = 1024 * 1024 * 1024;
    public static boolean externalCache;
    public static boolean crossFadeEnabled;

    //屏幕宽高
    private static int screenWidth;
    private static int screenHeight;

    private static ILoader loader = null;

    public static void init(Context context, Builder builder) {
        GlobalConfig.context = context;

        //获取屏幕宽高
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Screen size is read only here; getTargetWidth and getTargetHeight later compare these
        // stored values against the current orientation.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();

        diskCacheSize = builder.diskCacheSize;
        memoryCacheSize = builder.memoryCacheSize;
        memoryCategory = builder.memoryCategory;
        // bitmapPoolSize is stored as the free memory threshold for the ARGB_8888 decode check,
        // not as a pool size; both the default and the setter's value are in bytes.
        memoryThreshold = builder.bitmapPoolSize;
        externalCache = builder.externalCache;
        crossFadeEnabled = builder.skipMemoryCache;
        // Runs last so the loader's init sees the context and memoryThreshold already stored.
        getLoader().init(context, builder);
    }

    /**
     * In landscape this returns the smaller stored side, and in portrait the larger one. For
     * example, with 1080 and 2340 stored, landscape gives 1080 and portrait gives 2340. Any other
     * orientation returns screenHeight. SimpleConfig.getHeight uses this as a fallback.
     */
    static int getTargetWidth() {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            if (screenHeight >= screenWidth) {
                return screenWidth;
            }
            return screenHeight;
        } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            if (screenHeight <= screenWidth) {
                return screenWidth;
            }
            return screenHeight;
        }
        return screenHeight;
    }

    /**
     * Mirrors getTargetWidth: landscape returns the larger stored side and portrait the smaller,
     * so 1080 and 2340 give 2340 and 1080. Any other orientation returns screenWidth.
     * SimpleConfig.getWidth uses this as a fallback.
     */
    static int getTargetHeight() {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            if (screenHeight <= screenWidth) {
                return screenWidth;
            }
            return screenHeight;
        } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            if (screenHeight >= screenWidth) {
                return screenWidth;
            }
            return screenHeight;
        }
        return screenWidth;
    }

    /**
     * Created on first use and returned unchanged on every later call.
     */
    public static ILoader getLoader() {
        if (loader == null)
            loader = new GlideLoader();

        return loader;
    }

    /**
     * The comparison is strict, so memory exactly at the threshold counts as not enough, and init
     * then prefers RGB_565.
     */
    public static boolean hasEnoughMemory(Context context) {
        final ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem > GlobalConfig.memoryThreshold;
    }

    /**
     * Sizes are in megabytes. GlobalConfig.init copies each field into the static settings and
     * also hands the Builder to the loader's init.
     */
    public static class Builder {

        public Builder setDiskCacheSize(int diskCacheSize) {
            this.diskCacheSize = diskCacheSize;
            return this;
        }

        public Builder setMemoryCacheSize(int memoryCacheSize) {
            this.memoryCacheSize = memoryCacheSize;
            return this;
        }

        public Builder setBitmapPoolSize(long bitmapPoolSize) {
            // Converts megabytes to bytes; for example, 512 becomes 536,870,912.
            this.bitmapPoolSize = bitmapPoolSize * 1024 * 1024;
            return this;
        }

        public Builder setExternalCache(boolean externalCache) {
            this.externalCache = externalCache;
            return this;
        }

        public Builder setMemoryCategory(MemoryCategory memoryCategory) {
            this.memoryCategory = memoryCategory;
            return this;
        }

        public Builder setSkipMemoryCache(boolean skipMemoryCache) {
            this.skipMemoryCache = skipMemoryCache;
            return this;
        }

        /*图片缓存文件夹大小，默认250M*/
        public int diskCacheSize = 250;
        /*内存缓存大小，默认100M*/
        public int memoryCacheSize = 100;
        /*可用内存阈值，超过时解码采用ARGB_8888；设置时以M为单位*/
        public long bitmapPoolSize = 1000L * 1024 * 1024;
        public boolean skipMemoryCache = false;
        public MemoryCategory memoryCategory = MemoryCategory.NORMAL;//内存缓存策略
        public boolean externalCache = true;//默认采用外部缓存
    }
}
