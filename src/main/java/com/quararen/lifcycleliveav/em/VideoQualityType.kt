/*
 * Enum of three quality levels plus two linked-video roles, main and sub.
 */
package com.quararen.lifcycleliveav.em

enum class VideoQualityType {
    SD,
    HD,
    FHD,
    /**
     * 连麦主播
     */
    LINKMACMAIN,
    /**
     * 连麦观工作
     */
    LINKMACSUB
}
