/*
 * Wraps one SoundPool and records, for each raw resource id, the pool's sound id and the stream id
 * of its latest play. intiResources loads resources and records them in soundsMap. play, pause,
 * resume and stop look a resource up there and do nothing for ids never loaded. The pool is built
 * once in init: on API 21 and above it uses the builder with music-stream audio attributes, and
 * below that the older constructor.
 */
package com.galmeto.base.helper.soundpool

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.util.Log
import androidx.annotation.RawRes

class SoundPoolManager {


    /**
     * At most five streams play at once in the pool.
     */
    private val MAX_STREAMS = 5
    /**
     * Keys are raw resource ids. Values hold the pool's sound id and the last stream id.
     */
    private val soundsMap: MutableMap<Int, SoundRes> = HashMap<Int, SoundRes>()


    private val soundPool: SoundPool

    init {
        val sdkVersion = Build.VERSION.SDK_INT

        if (sdkVersion >= 21) {
            Log.e("SoundPool", "onFalling: SDK_INT>=21")
            soundPool = SoundPool.Builder()
                .setMaxStreams(MAX_STREAMS)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                        .build()
                )
                .build()
        } else {
            Log.e("SoundPool", "onFalling: SDK_INT<21")
            soundPool = SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0)
        }
    }


    fun intiResources(context: Context, resIds: List<Int>) {
        for (resId in resIds) {
            intiResources(context, resId)
        }
    }

    fun intiResources(context: Context, @RawRes resId: Int) {
        if (!soundsMap.containsKey(resId)) {//保证相同key values 只会加载一次
            // load works in the background and returns a sound id at once, so a play right after
            // loading may produce no sound until loading finishes.
            val soundId = soundPool.load(context, resId, 1)
            soundsMap.put(resId, SoundRes(soundId))
        }
    }


    fun play(
        @RawRes resId: Int,
        leftVolume: Float = 1f,
        rightVolume: Float = 1f,
        priority: Int = 1,
        loop: Int = 0,
        rate: Float = 1.0f
    ) {
        var soundRes = soundsMap[resId]
        if (soundRes != null) {
            // Each play replaces the stored stream id, so pause, resume and stop reach only the
            // latest stream. A failed play returns 0, which the other methods treat as nothing
            // playing.
            soundRes.streamId = soundPool.play(
                soundRes.soundId,
                leftVolume,
                rightVolume,
                priority,
                loop,
                rate
            )
        }
    }

    fun pause(@RawRes resId: Int) {
        var soundRes = soundsMap[resId]
        if (soundRes != null) {
            if (soundRes.streamId == 0) {
                return
            }
            soundPool.pause(soundRes.streamId)
        }
    }

    fun resume(@RawRes resId: Int) {
        val soundRes: SoundRes? = soundsMap[resId]
        if (soundRes != null) {
            if (soundRes.streamId == 0) {
                return
            }
            soundPool.resume(soundRes.streamId)
        }
    }

    fun stop(@RawRes resId: Int) {
        val soundRes = soundsMap[resId]
        if (soundRes != null) {
            if (soundRes.streamId == 0) {
                return
            }
            soundPool.stop(soundRes.streamId)
            // Zeroing marks the sound as stopped, so later pause, resume or stop calls return
            // early.
            soundRes.streamId = 0
        }
    }

    fun unload(@RawRes resId: Int) {
        val soundRes = soundsMap[resId]
        if (soundRes != null) {
            soundPool.unload(soundRes.soundId)
            // Removing the entry means the resource must be loaded again before it can play.
            soundsMap.remove(resId)
        }
    }

    fun unload(resIds: List<Int>) {
        for (resId in resIds) {
            unload(resId)
        }
    }


}
