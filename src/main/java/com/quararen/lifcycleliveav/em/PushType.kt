/*
 * Enum of three push kinds: regular, PK and linked video.
 */
package com.quararen.lifcycleliveav.em

enum class PushType {
    /**
     * 常规
     */
    NONM,
    /**
     * pk
     */
    PK,
    /**
     * 连麦
     */
    LINKVIDEO

}
