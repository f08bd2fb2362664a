/*
 * Runs a camera beauty pipeline. onCreate builds an accelerometer and a
 * CameraDisplayDoubleInputMultithread, and registers this object as the display's renderer-status
 * listener. The lifecycle, beauty and size calls are then forwarded to that display. Every call on
 * cameraDisplay is null-safe, so anything invoked before onCreate does nothing. For each frame,
 * onFrame chooses between two modes: sending raw bytes to an external listener with display
 * drawing off, or letting the display draw the frame itself.
 */
package com.quararen.beautify

import android.content.Context
import android.opengl.GLSurfaceView
import androidx.fragment.app.FragmentManager
import com.quararen.beautify.display.CameraDisplayDoubleInputMultithread
import com.quararen.beautify.utils.Accelerometer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class STRender(context: Context, glSurfaceView: GLSurfaceView) : BaseRender(context, glSurfaceView),
    CameraDisplayDoubleInputMultithread.OnRendererStatusListener {

    override fun onCreate() {
        mAccelerometer = Accelerometer(context?.applicationContext)
        cameraDisplay = CameraDisplayDoubleInputMultithread(
            context?.applicationContext,
            previewSizeListener,
            glSurfaceView
        )
        cameraDisplay?.setOnRendererStatusListener(this)
        // The display receives the shared RenderHandler; the handler only adds the base Handler
        // behaviour.
        cameraDisplay?.setHandler(mHandler)
        cameraDisplay?.setRenderEnabled(true)
        cameraDisplay?.setRecordEnabled(false)
        cameraDisplay?.setSaveImageEnabled(false)
        cameraDisplay?.setDebugEnabled(false)

    }


    override fun onDestroy() {
        // The flag is raised before teardown, so a frame arriving during or after destruction
        // returns at once from onFrame.
        destroyed = true
        cameraDisplay?.setOnRendererStatusListener(null)
        cameraDisplay?.onDestroy()
    }

    override fun onPause() {
        cameraDisplay?.onPause()
        mAccelerometer?.stop()
    }

    override fun onResume() {
        // The sensor and camera restart only while mResumeStopRecording is false; this class sets
        // that field only in its declaration.
        if (!mResumeStopRecording) {
            mAccelerometer?.start()
            cameraDisplay?.onResume()
        }
    }

    override fun onSurfaceCreated(gl10: GL10?, eglConfig: EGLConfig?) {


    }

    override fun onSurfaceChanged(gl10: GL10?, width: Int, height: Int) {
    }


    override fun onStart() {
        // The dialog is dismissed only if it is currently attached to a fragment manager.
        mSettingDialog?.takeIf { it.isAdded }?.dismiss()
    }

    override fun onStop() {
        cameraDisplay?.onStop()
    }

    override fun showSettingDialog(manager: FragmentManager) {
        // Showing only when the dialog is not yet added keeps repeated calls from adding it a
        // second time under the same tag.
        mSettingDialog?.takeIf { !it.isAdded }?.show(manager, "tag")
    }

    var cameraDisplay: CameraDisplayDoubleInputMultithread? = null
    private var destroyed = false
    private var mSettingDialog: BeautitySettingsDialog? = null
    private var mAccelerometer: Accelerometer? = null
    private var mResumeStopRecording = false


    private var mPreviewHeight = 0



    private var mStickerEnable = true

    private val mHandler = RenderHandler()
    private val previewSizeListener = PreviewSizeListener.instance

    init {
        // The dialog is created at construction, before onCreate, so show and dismiss work even
        // while cameraDisplay is still null.
        mSettingDialog = BeautitySettingsDialog.newInstance("liver")
    }


    override fun setStickerEnabled(enabled: Boolean) {
        mStickerEnable = enabled
    }

    override fun setBeautyEnabled(enabled: Boolean) {
        cameraDisplay?.setBeautyEnabled(enabled)
    }

    override fun setBeautyLevel(level: Int) {
        cameraDisplay?.setBeautyLevel(level)
    }

    override fun onFrame(bytes: ByteArray?, textureId: Int, width: Int, height: Int, timestamp: Long): Int {
        // After onDestroy, frames are dropped without touching the display; every path returns 0.
        if (destroyed) return 0
        // In sticker mode the display stops drawing and the frame goes to
        // BeautyControl.frameListener instead; a null byte array is skipped.
        if (mStickerEnable) {
            cameraDisplay?.setDrawEnabled(false)
            // Hand the raw frame to the registered external frame processor
            bytes?.let {
                BeautyControl.frameListener?.invoke(it, width, height)
            }
        } else {
            cameraDisplay?.setDrawEnabled(true)
        }
        return 0
    }

    override fun onRendererReady() {
    }

    override fun onSizeChanged(width: Int, height: Int) {
        // Only the height is kept; the width is discarded.
        mPreviewHeight = height
    }


}
