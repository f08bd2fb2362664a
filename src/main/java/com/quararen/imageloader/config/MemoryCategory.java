/*
 * Memory cache levels, each with a scale factor; GlideLoader maps them to Glide's categories.
 */
package com.quararen.imageloader.config;

/**
 * 描述：内存缓存策略
 */
public enum MemoryCategory {
    LOW(0.5f),
    NORMAL(1.0f),
    HIGH(1.5f);

    private float scale;

    MemoryCategory(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }
}
