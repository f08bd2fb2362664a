/*
 * Wraps a TXLivePusher inside a FrameLayout. Encoder settings are held as mutable fields, and
 * applyPushConfig copies them into a TXLivePushConfig before each push. The pusher's events and
 * network status go out to every registered controller. Typical order: set the fields and bitmap,
 * optionally call enableCameraPreview or replaceVideoView, then startPush, which applies the
 * config and marks the view as pushing. pause and resume act only while that flag is set, and stop
 * tears down the listeners, views and controllers. The class is also a GLSurfaceView.Renderer that
 * only sets the viewport and clear color.
 */
package com.quararen.lifcycleliveav.pushplayer

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.widget.FrameLayout
import com.quararen.lifcycleliveav.em.CameraType
import com.quararen.lifcycleliveav.em.PushType
import com.quararen.lifcycleliveav.em.VideoQualityType
import com.tencent.rtmp.ITXLivePushListener
import com.tencent.rtmp.TXLivePushConfig
import com.tencent.rtmp.TXLivePusher
import com.tencent.rtmp.ui.TXCloudVideoView
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

open class TXPushPlayerExt(context: Context, mAttributeSet: AttributeSet?) : FrameLayout(context, mAttributeSet),
    IPushPlayer, GLSurfaceView.Renderer {

    constructor(context: Context) : this(context, null)

    /**
     * The camera this view believes is active. It starts as front, and only setCameraType changes
     * it.
     */
    private var cameraType:CameraType = CameraType.FrontCamera
    /**
     * Optional pause cover image. applyPushConfig passes it to the config only when it is
     * non-null, and stop clears it.
     */
    var bitmap: Bitmap? = null
    var mVideoEncodeGop = 3 // 视频GOP
    var mConnectRetryCount = 5 // 重连次数
    var mVideoFPS = 15 // 视频帧率
    var hardwareAcceleration = 2 //硬件加速白名单，0:软编码  1:硬编码  2:自动判断是否硬编
    var customModeType = 2
    var pauseFlag = 3
    /**
     * Holds a requested resolution only while applyPushConfig runs. It is reset to -1 at the end,
     * so later calls fall back to the push type's default.
     */
    var mVideoResolution = -1
    var pushType: PushType = PushType.NONM
    /**
     * When false, pause and resume leave the pusher running and only pause or resume the GL view.
     */
    var pullBackGroud = true
    var pausePushBitmapTime = 300
    private val controllers = ArrayList<IPushPlayerController>()
    /**
     * Set by startPush and cleared by stop. isPushing, pause and resume all read it.
     */
    var startPUSH: Boolean = false

    /**
     * Created only by enableCameraPreview(true).
     */
    private var cameraView:TXCloudVideoView?=null

    private val layoutParams  = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER)

    var txPerView = true
    var videoView = GLSurfaceView(context)

    var mLivePushConfig: TXLivePushConfig

    var mLivePusher: TXLivePusher

    /**
     * The GL view is added before the pusher exists. The listener forwards each push event as
     * onPlayEvent, and each net status, to controllers in the order they were added. stop removes
     * this listener, and nothing here reinstalls it.
     */
    init {
        addView(videoView,layoutParams)
        mLivePusher = TXLivePusher(context)
        mLivePushConfig = TXLivePushConfig()
        mLivePusher.setPushListener(object :ITXLivePushListener{
            override fun onPushEvent(event: Int, bundle: Bundle?) {
                controllers.forEach {
                    it.onPlayEvent(event,bundle)
                }
            }

            override fun onNetStatus(bundle: Bundle) {
                controllers.forEach {
                    it.onNetStatus(bundle)
                }
            }
        })
    }

    //切换前后摄像头
    override fun toggleCamera() {
        // Flips based on the tracked type, so starting from the front camera the first call
        // selects the back camera.
        if (cameraType == CameraType.FrontCamera){
            setCameraType(CameraType.BackCamera)
        }else{
            setCameraType(CameraType.FrontCamera)
        }
    }

    //是否正在推流
    override fun isPushing(): Boolean {
        return startPUSH
    }

    //推流暂停
    override fun pause() {
        // Does nothing before startPush. Exceptions from the pusher or the GL view are printed and
        // swallowed.
        try {
            if (startPUSH){
                if (pullBackGroud) {
                    Log.e("TXPusher","pausePusher")
                    mLivePusher.pausePusher()
                }
                videoView.onPause()
            }
        }catch (ex:Exception){
            ex.printStackTrace()
        }

    }

    //推流返回
    override fun resume() {
        // Works like pause, but only the GL view resume is inside try/catch, so an exception from
        // resumePusher propagates.
        if (startPUSH) {
            if (pullBackGroud) {
                Log.e("TXPusher","resumePusher")
                mLivePusher.resumePusher()
            }
            try {
                videoView.onResume()
            }catch (ex:Exception){
                ex.printStackTrace()
            }

        }
    }

    //推流停止
    override fun stop() {
        // Listeners are detached before stopping, so events raised while stopping are not
        // forwarded. removeAllViews also drops the GL view and any preview.
        mLivePusher.setVideoProcessListener(null)
        mLivePusher.setPushListener(null)
        mLivePusher.stopPusher()
        mLivePusher.stopCameraPreview(true)

        removeAllViews()
        Log.e("TXPusher","stopRtmpPublish")
        controllers.clear()
        bitmap = null
        startPUSH = false
    }

    override fun setLivePushConfig(pushType: PushType) {
        applyPushConfig(pushType,-1)
    }

    //设置镜像
    override fun setMirror(isMirror: Boolean) {
        mLivePusher.setMirror(isMirror)
    }

    fun setVideoQuality(videoQualityType: VideoQualityType) {
        Log.e("TXPusher","当前画质setVideoQuality："+videoQualityType)
        // Maps each quality level to a numeric preset and two flags. Only HD and FHD pass true as
        // the second argument.
        when (videoQualityType) {
            VideoQualityType.SD -> {
                mLivePusher
                    .setVideoQuality(1, false, false)
            }
            VideoQualityType.HD -> {
                mLivePusher
                    .setVideoQuality(2, true, false)
            }
            VideoQualityType.FHD -> {
                mLivePusher
                    .setVideoQuality(3, true, false)
            }
            VideoQualityType.LINKMACMAIN -> {
                mLivePusher.setVideoQuality(4, false, false)
            }
            VideoQualityType.LINKMACSUB -> {
                mLivePusher.setVideoQuality(5, false, false)
            }
        }
    }

    //使用push配置初始化推流参数
    override fun applyPushConfig(pushType: PushType, videoResolution: Int) {
        // Shared settings are written first. The when block then sets resolution, bitrate and echo
        // cancellation for each push type.
        if (bitmap != null) {
            //设置推流暂停时在封面
            mLivePushConfig.setPauseImg(bitmap);
            mLivePushConfig.setPauseImg(pausePushBitmapTime, 10)
        }

        mLivePushConfig.setPauseFlag(pauseFlag);
        mLivePushConfig.setCustomModeType(customModeType);
        mLivePushConfig.setHardwareAcceleration(hardwareAcceleration);
        mLivePushConfig.setVideoFPS(mVideoFPS)
        mLivePushConfig.setConnectRetryCount(mConnectRetryCount);  //重链次数

        mLivePushConfig.setVideoEncodeGop(mVideoEncodeGop);
        this.mVideoResolution = videoResolution
        this.pushType = pushType
        // Example: applyPushConfig(PK, -1) sets resolution 13 with a fixed bitrate of 800, while
        // applyPushConfig(PK, 5) uses resolution 5. NONM defaults to 1 and LINKVIDEO to 6, both
        // with adaptive bitrate.
        when (pushType) {
            PushType.NONM -> { //普通直播推流
                mLivePushConfig.setVideoResolution(if (this.mVideoResolution == -1) 1 else this.mVideoResolution);
                mLivePushConfig.setAutoAdjustBitrate(true); // 自动调整清晰度
                mLivePushConfig.setMinVideoBitrate(400)
                mLivePushConfig.setMaxVideoBitrate(800)
                mLivePushConfig.enableAEC(false) // 关闭回音消除


            }
            PushType.PK -> { //PK推流
                mLivePushConfig.setVideoResolution(if (this.mVideoResolution == -1) 13 else this.mVideoResolution);
                mLivePushConfig.setAutoAdjustBitrate(false);
                mLivePushConfig.setVideoBitrate(800);
                mLivePushConfig.enableAEC(true); // 打开回音消除

            }
            PushType.LINKVIDEO -> { //连麦推流

                mLivePushConfig.setVideoResolution(if (this.mVideoResolution == -1) 6 else this.mVideoResolution);
                mLivePushConfig.setAutoAdjustBitrate(true); // 自动调整清晰度
                mLivePushConfig.setMinVideoBitrate(100)
                mLivePushConfig.setMaxVideoBitrate(300)


                mLivePushConfig.enableAEC(true); // 打开回音消除

            }

        }

        // The same config object is reused across calls, so any setting this branch does not write
        // keeps its earlier value.
        mLivePusher.setConfig(mLivePushConfig)

        this.mVideoResolution = -1

    }

    override fun sendVideoTexture(textureId: Int, width: Int, height: Int): Int {
        return mLivePusher.sendCustomVideoTexture(textureId,width,height)
    }
    override fun sendVideoData(data: ByteArray, width: Int, height: Int): Int {
        // Sends the raw frame bytes with a fixed format code of 5 and the caller's size, and
        // returns the pusher's result code.
        return mLivePusher.sendCustomVideoData(data, 5, width, height)

    }

    /**
     * Duplicates are not filtered, so a controller added twice receives each event twice.
     * bindPlayer runs after the controller is already in the list.
     */
    override fun addController(pushPlayerController: IPushPlayerController) {
        controllers.add(pushPlayerController)
        pushPlayerController.bindPlayer(this)
    }


    override fun startPush(url: String): Int {
        // Reapplies the config with the current pushType and the default resolution, so a
        // resolution passed to an earlier applyPushConfig call does not carry into this push.
        setLivePushConfig(pushType)
        val startPusher = mLivePusher.startPusher(url)//开始推流
        Log.e("TXPusher","startPusher")
        startPUSH = true
        // If preview was turned off after being enabled, the leftover preview view is removed once
        // pushing starts.
        if (cameraView != null && !txPerView){
            removeView(cameraView)
        }
        return startPusher
    }

    override fun enableCameraPreview(txPreview:Boolean) {
        // False only records the flag. Each true call creates a new preview view, adds it on top
        // of the existing children and starts the camera preview into it.
        txPerView = txPreview
        if (txPreview){
            //启用腾讯云预览
            cameraView = TXCloudVideoView(context)
            addView(cameraView,layoutParams)
            mLivePusher.startCameraPreview(cameraView)//开始预览视频
        }

    }

    override fun replaceVideoView(glSurfaceView: GLSurfaceView):GLSurfaceView {
        // Removes every child, including the preview, and turns preview off so startPush leaves
        // cameraView alone.
        removeAllViews()
        txPerView = false
        videoView = glSurfaceView
        addView(videoView,layoutParams)
        return videoView

    }

    override fun setBeautyFilter(status: Int, beautyLevel: Int, whiteLevel: Int, ruddyLevel: Int): Boolean {
        return mLivePusher.setBeautyFilter(status,beautyLevel,whiteLevel,ruddyLevel)
    }


    override fun setCameraType(cameraType: CameraType) {
        this.cameraType = cameraType
        // switchCamera runs on every call, whether or not the requested type differs from the
        // tracked one.
        mLivePusher.switchCamera()
    }

    /**
     * Draws nothing, so this renderer never produces frames.
     */
    override fun onDrawFrame(gl: GL10?) {

    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        // This clear uses whatever clear color was already in effect. The magenta set next only
        // applies to later glClear calls.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        GLES20.glClearColor(1f, 0f, 1f, 1f)
    }
}
