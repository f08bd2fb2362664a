/*
 * Holds one mutable static flag, which is false until something assigns it.
 */
package com.quararen.ut.constans;

/**
 * 全局开关
 */
public final class Constants {

    /**
     * 是否为调试模式，由 Application 启动时设置
     */
    public static boolean debug = false;

    private Constants() {
    }
}
