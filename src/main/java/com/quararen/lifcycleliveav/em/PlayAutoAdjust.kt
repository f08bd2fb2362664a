/*
 * Picks the cache-time preset that TXLivePlayerExt.setTXLivePlayConfig applies to the player.
 */
package com.quararen.lifcycleliveav.em

enum class PlayAutoAdjust {
    /**
     * 极速模式（适合连麦等画面实时交互类）
     */
    QuicknessMODEL,
    /**
     * 流畅展示模式（适合活动展示类）
     */
    FluencyMODEL,
    /**
     * 自动调整模式（适合混合存在的场景)sdk特点
     */
    AutoMDOEL
}
