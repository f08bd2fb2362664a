/*
 * Offers app-wide sound playback by forwarding every call to one shared SoundPoolManager. Sounds
 * must be loaded through init with a resource list before play does anything.
 */
package com.galmeto.base.helper.soundpool

import android.content.Context
import androidx.annotation.RawRes

/**
 * 多媒体管理类
 */
object MediaManager {

    private var soundPoolManager = SoundPoolManager()

    fun playSoundDefaltConfig(@RawRes soundResId: Int) {
        soundPoolManager.play(soundResId)
    }

    fun playSound(
        @RawRes soundResId: Int,
        loop: Int = 0,
        leftVolume: Float = 1f,
        rightVolume: Float = 1f,
        priority: Int = 1,
        rate: Float = 1.0f
    ) {
        // Arguments are passed in SoundPoolManager's order, where loop comes after priority.
        soundPoolManager.play(soundResId, leftVolume, rightVolume, priority, loop, rate)
    }


    /**
     * Does nothing, so no sounds are loaded by this overload.
     */
    fun init(context: Context) {

    }

    fun stop(@RawRes soundResId: Int) {
        soundPoolManager.stop(soundResId)
    }

    fun init(context: Context, resIds: List<Int>) {
        soundPoolManager.intiResources(context, resIds)
    }


}
