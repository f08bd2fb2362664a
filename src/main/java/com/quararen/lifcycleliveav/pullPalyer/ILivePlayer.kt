/*
 * Player contract the app calls, which TXLivePlayerExt implements over TXLivePlayer. Controllers
 * passed to addPlayController receive the SDK callbacks and the pause and resume events. destroy
 * drops them before stopping.
 */
package com.quararen.lifcycleliveav.pullPalyer

import android.view.Surface
import com.tencent.rtmp.TXLivePlayer

interface ILivePlayer {
    /**
     * In TXLivePlayerExt, -1 means a null or unrecognised url; any other value is the SDK's own
     * result.
     */
    fun startPlay(playUrl: String?): Int
    fun enableAudioVolumeEvaluation(intervalMs: Int)
    fun addPlayController(playController: IPullPlayController)
    fun snapshot(listener: TXLivePlayer.ITXSnapshotListener)
    fun enableHardwareDecode(enable: Boolean)
    fun startPlayStream(playUrl: String?): Int
    fun stopPlay(clearLastFrame: Boolean)
    fun resume()
    fun clearPlayControllers()
    fun destroy()
    fun isPlaying(): Boolean
    fun pause()
    fun setAudioRoute(audioRoute: Int)
    fun setAudioVolumeEvaluationListener(listener: TXLivePlayer.ITXAudioVolumeEvaluationListener)
    fun setMute(mute: Boolean)
    fun setRenderMode(mode: Int)
    fun setSurface(surface: Surface)
    fun setTXLivePlayConfig(enableAEC: Boolean)

}
