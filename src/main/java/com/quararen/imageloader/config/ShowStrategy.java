/*
 * Scaling modes for fitting a loaded image into its view.
 */
package com.quararen.imageloader.config;

/**
 * 图片显示策略
 */
public enum ShowStrategy {

    CENTER_CROP,

    CENTER_INSIDE,

    FIT_CENTER,

    CIRCLE_CROP
}
