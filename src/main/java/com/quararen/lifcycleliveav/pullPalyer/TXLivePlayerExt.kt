/*
 * Wraps a TXLivePlayer in a FrameLayout and drives it through the ILivePlayer calls. Each start
 * stops the old stream and destroys and re-adds the same TXCloudVideoView as the only child. It
 * then binds that view to the player and re-installs the listener that stopPlay removes. SDK
 * callbacks fan out through playListener to every controller in the order they were added, and
 * pause and resume add the pauseEvent and resumeEvent codes. Buffering and retry settings reach
 * the player only when setTXLivePlayConfig is called, which reads playAutoAdjust and the retry
 * fields at that moment.
 */
package com.quararen.lifcycleliveav.pullPalyer

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import com.quararen.lifcycleliveav.em.PlayAutoAdjust
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLivePlayConfig
import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * 拉流器
 * 目前支持暂停和销毁
 *
 */
open class TXLivePlayerExt : FrameLayout, ILivePlayer {
    private val logTag = "TXPlayer"
    /**
     * Kept in add order, so a controller added twice gets every event twice.
     */
    private var playControllers: ArrayList<IPullPlayController> = ArrayList()

    /**
     * Set in initPlayer during construction, so it is ready before any public call.
     */
    lateinit var mTxLivePlayer: TXLivePlayer
    var playAutoAdjust = PlayAutoAdjust.AutoMDOEL

    /**
     * Both retry fields are read only in setTXLivePlayConfig, so set them before calling it.
     */
    var connectRetryCount: Int = 5
    var connectRetryInterval: Int = 3

    constructor(context: Context) : super(context) {
        initPlayer()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initPlayer()
    }

    @SuppressLint("WrongConstant")
    private fun initPlayer() {
        mTxLivePlayer = TXLivePlayer(context)
        mTxLivePlayer.setRenderRotation(0);
        mTxLivePlayer.setPlayListener(playListener)

    }

    /**
     * Forwards each SDK callback unchanged to all controllers, so a controller added mid-stream
     * sees only later events.
     */
    private val playListener = object : ITXLivePlayListener {
        override fun onNetStatus(bundle: Bundle) {
            playControllers.forEach { it.onNetStatus(bundle) }
        }

        override fun onPlayEvent(event: Int, bundle: Bundle?) {
            playControllers.forEach { it.onPlayEvent(event, bundle) }
        }
    }

    /**
     * One instance is reused for every stream, and each start stops, destroys and re-adds it.
     */
    private val videoView = TXCloudVideoView(context)
    /**
     * Fills the frame and centres the video view.
     */
    private val layoutParams = LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT,
        Gravity.CENTER
    )

    /**
     * Example: null returns -1 with nothing touched. Any other string stops the current stream and
     * starts the new one as RTMP_ACC with no check on its scheme, returning the SDK's code.
     */
    override fun startPlayStream(playUrl: String?): Int {
        if (playUrl != null) {
            videoView.stop(true)
            videoView.onDestroy()

            removeAllViews()
            addView(videoView, layoutParams)
            mTxLivePlayer.stopPlay(true)
            mTxLivePlayer.setPlayerView(videoView)
            // Needed because stopPlay sets the listener to null.
            mTxLivePlayer.setPlayListener(playListener)
            return mTxLivePlayer.startPlay(playUrl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC)
        }
        return -1;
    }



    /**
     * Controllers get resumeEvent with a null bundle after the SDK call.
     */
    override fun resume() {
        mTxLivePlayer.resume()
        playControllers.forEach { it.onPlayEvent(resumeEvent, null) }
    }
    override fun addPlayController(playController: IPullPlayController) {
        playControllers.add(playController)
        // Hands the controller this player so it can call back, for example to pause.
        playController.attachPlayer(this)
    }

    override fun clearPlayControllers() {
        playControllers.clear()
    }

    /**
     * Controllers are cleared first, so they miss any events the stop produces. A later start
     * re-installs the listener, but controllers must be added again.
     */
    override fun destroy() {
        this.playControllers.clear()
        stopPlay(true)
    }

    override fun isPlaying(): Boolean {
         return  mTxLivePlayer.isPlaying
    }
    override fun pause() {
        mTxLivePlayer.pause()
        playControllers.forEach { it.onPlayEvent(pauseEvent, null) }
    }
    override fun setAudioRoute(audioRoute: Int) {
         mTxLivePlayer.setAudioRoute(audioRoute)
    }

    override fun setAudioVolumeEvaluationListener(listener: TXLivePlayer.ITXAudioVolumeEvaluationListener) {
         // Turns evaluation on at 300 ms first, replacing any interval set earlier.
         enableAudioVolumeEvaluation(300)
        mTxLivePlayer.setAudioVolumeEvaluationListener(listener)
    }
    override fun setMute(mute: Boolean) {
         mTxLivePlayer.setMute(mute)
    }

    override fun setRenderMode(mode: Int) {
         mTxLivePlayer.setRenderMode(mode)
    }

    override fun setSurface(surface: Surface) {
        mTxLivePlayer.setSurface(surface)
    }
    @SuppressLint("WrongConstant")
    override fun setTXLivePlayConfig(enableAEC: Boolean) {
         // A fresh config is built on each call, so settings from an earlier call are not kept.
         val config = TXLivePlayConfig()
         // Example: QuicknessMODEL pins the cache time to 1, FluencyMODEL turns auto adjust off at
         // 5, and AutoMDOEL lets it range from 1 to 5.
         when (playAutoAdjust) {
             PlayAutoAdjust.QuicknessMODEL -> {//极速模式（适合连麦等画面实时交互类）
                 config.setAutoAdjustCacheTime(true)
                 config.setMinAutoAdjustCacheTime(1f)
                 config.setMaxAutoAdjustCacheTime(1f)
             }
             PlayAutoAdjust.FluencyMODEL -> {//流畅展示模式（适合活动展示类）
                 config.setAutoAdjustCacheTime(false)
                 config.setMinAutoAdjustCacheTime(5f)
                 config.setMaxAutoAdjustCacheTime(5f)
             }
             PlayAutoAdjust.AutoMDOEL -> {//自动调整模式（适合混合存在的场景)sdk特点
                 config.setAutoAdjustCacheTime(true);
                 config.setMinAutoAdjustCacheTime(1f);
                 config.setMaxAutoAdjustCacheTime(5f);
             }
             else -> {
             }
         }
         Log.e(logTag, "当前播放模式：$playAutoAdjust")
         // Uses the retry fields as they stand now; the defaults are 5 retries, 3 apart.
         config.setConnectRetryCount(connectRetryCount)
         config.setConnectRetryInterval(connectRetryInterval)
         config.setEnableMessage(true)
         config.enableAEC(enableAEC)


        // Settings take effect only through this call, so changing playAutoAdjust alone changes
        // nothing.
        mTxLivePlayer.setConfig(config)
    }
    override fun startPlay(playUrl: String?): Int {
        return startPlayChecked(playUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
    }

    /**
     * Returns -1 for null. A non-null url always tears down the old stream first, even when it
     * then matches neither rule.
     */
    fun startPlayChecked(playUrl: String?, playType: Int): Int {
        if (playUrl != null) {
            videoView.stop(true)
            videoView.onDestroy()
            removeAllViews()
            addView(videoView, layoutParams)
            mTxLivePlayer.stopPlay(true)
            mTxLivePlayer.setPlayerView(videoView)
            mTxLivePlayer.setPlayListener(playListener)
            if (playUrl.contains(".flv")) {
                return mTxLivePlayer.startPlay(playUrl, playType)
            } else if (playUrl.startsWith("rtmp://")) {
                return mTxLivePlayer.startPlay(playUrl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP)
            }
        }
        return -1;
    }

    override fun stopPlay(clearLastFrame: Boolean) {
        // Detaches the view, silences the listener and stops recording and playback, then destroys
        // and removes the video view; startPlayChecked rebuilds all of these.
        mTxLivePlayer.setPlayerView(null)
        // Clears the listener, so controllers get no events after this until a stream is
        // started again.
        mTxLivePlayer.setPlayListener(null)
        mTxLivePlayer.stopRecord()
        mTxLivePlayer.stopPlay(clearLastFrame)
        videoView.stop(true)
        videoView.onDestroy()
        removeAllViews()
    }
    override fun enableHardwareDecode(enable: Boolean) {
         mTxLivePlayer.enableHardwareDecode(enable)
    }
    override fun enableAudioVolumeEvaluation(intervalMs: Int) {
        mTxLivePlayer.enableAudioVolumeEvaluation(intervalMs);
    }
    override fun snapshot(listener: TXLivePlayer.ITXSnapshotListener) {
        mTxLivePlayer.snapshot(listener)
    }

    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Finds ids under this frame with findViewById and memoises them; a cached null counts as a
     * miss and is searched again.
     */
    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = java.util.HashMap()
        }
        var view = viewCache?.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache?.put(id, view)
        }
        return view
    }

    /**
     * Entries stay until this is called, even across the removeAllViews calls in start and stop.
     */
    open fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }
}
