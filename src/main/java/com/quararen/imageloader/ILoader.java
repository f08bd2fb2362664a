/*
 * Contract for the image-loading backend behind ImageLoader: setup from a GlobalConfig builder,
 * loads from a SimpleConfig, downloads, tag-based pause and resume, and cache clearing.
 */
package com.quararen.imageloader;

import android.content.Context;
import android.view.View;

import com.quararen.imageloader.config.GlobalConfig;
import com.quararen.imageloader.config.SimpleConfig;

public interface ILoader {

    void init(Context context, GlobalConfig.Builder config);

    void clear(View view);

    void download(DownloadImageService service);

    void load(SimpleConfig config);

    <T> void cancel(T tag);

    boolean isCached(String cacheKey);

    <T> void resume(T tag);

    void clearMemory();

    void clearDiskCache();

    void clearAll();

    void pause();

    void trimMemory(int level);
}
