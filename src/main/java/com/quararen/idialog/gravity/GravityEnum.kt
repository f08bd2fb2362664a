/*
 * Positions a dialog window can take, passed to gravity handlers through setGravity.
 */
package com.quararen.idialog.gravity

/**
 * Description: Android生态系统的Dialog窗口位置管理，那是非常混乱的
 * 在这里做了统一的管理
 */
enum class GravityEnum {
    TOP,
    Bottom,
    Left,
    Right,
    Center,

    /**
     * 固定在某个位置
     */
    FixPosition,

    /**
     * Height=match_parent
     */
    HeightFullScreen
}
