/*
 * Static facade over image loading. initDefault or init hands a GlobalConfig.Builder to
 * GlobalConfig.init, and createBuilder starts a per-request SimpleConfig builder from a context.
 * Every other method forwards to the ILoader returned by GlobalConfig.getLoader, so the loader
 * decides how each call is carried out.
 */
package com.quararen.imageloader;

import android.app.Fragment;
import android.content.Context;
import android.view.View;

import com.quararen.imageloader.config.GlobalConfig;
import com.quararen.imageloader.config.SimpleConfig;

public class ImageLoader {
    /**
     * Public and mutable: initDefault reads it as the disk cache size, so changing it beforehand
     * changes that default.
     */
    public static int defaultSize = 250;

    public static void initDefault(Context context) {
        // The application context is passed on, so the global config holds no activity. The memory
        // cache and bitmap pool values are handed over as given.
        init(context.getApplicationContext(), new GlobalConfig.Builder()
                .setDiskCacheSize(defaultSize)
                .setMemoryCacheSize(100)
                .setBitmapPoolSize(1024L));
    }

    public static void init(Context applicationContext, GlobalConfig.Builder globalConfigBuilder) {
        GlobalConfig.init(applicationContext, globalConfigBuilder);
    }

    public static SimpleConfig.ConfigBuilder createBuilder(Context context) {
        return new SimpleConfig.ConfigBuilder(context);
    }

    public static SimpleConfig.ConfigBuilder createBuilder(final Fragment activityFragment) {
        // getActivity() returns null when the fragment is not attached, so call this only while it
        // is attached.
        return new SimpleConfig.ConfigBuilder(activityFragment.getActivity());
    }

    public static SimpleConfig.ConfigBuilder createBuilder(final androidx.fragment.app.Fragment activityFragment) {
        // The same attachment rule applies to androidx fragments.
        return new SimpleConfig.ConfigBuilder(activityFragment.getActivity());
    }

    public static SimpleConfig.ConfigBuilder createBuilder(View view) {
        // Uses the context the view was created with.
        return new SimpleConfig.ConfigBuilder(view.getContext());
    }

    /**
     * 暂停所有请求
     */
    public static void pause() {
        getLoader().pause();
    }

    /**
     * 恢复请求
     */
    public static <T> void resume(T tag) {
        getLoader().resume(tag);
    }

    public static ILoader getLoader() {
        return GlobalConfig.getLoader();
    }

    /**
     * 清理内存缓存
     */
    public static void clearMemory() {
        getLoader().clearMemory();
    }

    /**
     * 内存不够时，清理部分
     */
    public static void trimMemory(int level) {
        getLoader().trimMemory(level);
    }

    /**
     * 清理磁盘缓存
     */
    public static void clearDiskCache() {
        getLoader().clearDiskCache();
    }

    /**
     * 清理磁盘和内存缓存
     */
    public static void clearAll() {
        getLoader().clearAll();
    }


    /**
     * 下载图片，DownloadImageService可已系统相册刷新
     */
    public static void download(DownloadImageService service) {
        getLoader().download(service);
    }

    public static <T> void cancel(T tag) {
        getLoader().cancel(tag);
    }

    public static void clear(View view) {
        getLoader().clear(view);
    }
}
