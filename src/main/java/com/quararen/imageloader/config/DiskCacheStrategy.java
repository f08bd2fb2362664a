/*
 * Disk caching modes that GlideLoader maps one-to-one onto Glide's disk cache strategies.
 */
package com.quararen.imageloader.config;

/**
 * 描述：磁盘缓存策略
 */
public enum DiskCacheStrategy {
    ALL(0),
    NONE(1),
    DATA(2),
    RESOURCE(3),
    AUTOMATIC(4);

    private int value;

    DiskCacheStrategy(int value) {
        this.value = value;
    }
}
