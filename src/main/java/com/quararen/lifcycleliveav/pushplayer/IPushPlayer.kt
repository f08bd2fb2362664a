/*
 * Declares what a push view offers: switching cameras, pausing, resuming and stopping a push,
 * configuring it by push type and resolution, handling the preview and video view, beauty settings
 * and sending custom frames. Controllers are attached through addController, which also calls
 * their bindPlayer.
 */
package com.quararen.lifcycleliveav.pushplayer

import android.opengl.GLSurfaceView
import com.quararen.lifcycleliveav.em.CameraType
import com.quararen.lifcycleliveav.em.PushType

interface IPushPlayer {
    //切换前后摄像头
    fun toggleCamera()
    //是否正在推流
    fun isPushing():Boolean
    //推流暂停
    fun pause()
    //推流返回
    fun resume()
    //推流停止
    fun stop()
    //让controller绑定当前的player
    fun addController(pushPlayerController:IPushPlayerController)
    fun setLivePushConfig(pushType: PushType)
    //设置镜像
    fun setMirror(isMirror:Boolean)
    //使用push配置初始化推流参数
    fun applyPushConfig(pushType: PushType,videoResolution:Int)
    /**
     * Returns the pusher's start result code. The implementation first applies the configuration
     * for the current push type.
     */
    fun startPush(url:String):Int
    fun enableCameraPreview(txPreview:Boolean)
    fun replaceVideoView(glSurfaceView:GLSurfaceView):GLSurfaceView

    fun setBeautyFilter(status:Int,beautyLevel:Int,whiteLevel:Int,ruddyLevel: Int) : Boolean

    fun setCameraType(cameraType: CameraType)

    fun sendVideoData(data:ByteArray, width:Int, height:Int):Int
    fun sendVideoTexture(textureId:Int, width:Int, height:Int):Int
}
