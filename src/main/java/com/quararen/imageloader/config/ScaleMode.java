/*
 * Scaling modes that GlideLoader maps to the matching Glide crop options.
 */
package com.quararen.imageloader.config;

public enum ScaleMode {
    CENTER_CROP(1), CENTER_INSIDE(2), FIT_CENTER(3);

    int value;

    private ScaleMode(int value) {
        this.value = value;
    }
}
