/*
 * Plain enum with no fields; the ordinals follow the listed order.
 */
package com.quararen.share;

/**
 * The platforms a share or a sign-in can go to.
 */
public enum Platform {
    Wechat, Wechat_Circle, QQ, QZONE, Sina, Facebook, Line, Twitter
}
