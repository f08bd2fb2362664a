/*
 * Holds the name of the app's custom push-message permission as a constant.
 */
package com.calrovel.live;

/**
 * 项目的相关常量定义
 *
 */

public final class Manifest {
    public final static class permission {
        public static final String JPUSH_MESSAGE_PERMISSION = "com.renleno.living.permission.JPUSH_MESSAGE";
    }
}
