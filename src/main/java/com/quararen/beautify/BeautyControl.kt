/*
 * Calls must follow the order init, then create, then the host's lifecycle events; before init or
 * after destroy every call finds no renderer and does nothing. Only resume, pause, stop and
 * destroy are tied to lifecycle events, so init and create are left to the host to call.
 */
package com.quararen.beautify

import android.content.Context
import android.opengl.GLSurfaceView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Owns the one beauty renderer of the screen and follows its host's lifecycle once added as an
 * observer. frameListener receives every processed frame (data, width, height).
 */
object BeautyControl : LifecycleObserver {

    var frameListener: ((ByteArray, Int, Int) -> Unit)? = null

    private var render: BaseRender? = null

    fun init(context: Context, glSurfaceView: GLSurfaceView, renderEnum: RenderEnum) {
        // The when must name every RenderEnum value, so adding a value to the enum needs a branch
        // here.
        render = when (renderEnum) {
            RenderEnum.STRender -> STRender(context, glSurfaceView)
        }
    }

    /**
     * Creates the renderer; its camera display becomes the one the settings dialog edits.
     */
    fun create() {
        val current = render ?: return
        current.onCreate()
        // Only an STRender has a camera display to hand to BeautityManager.
        if (current is STRender) {
            BeautityManager.setCameraDisplay(current.cameraDisplay)
        }
    }

    fun setStickerEnabled(enabled: Boolean) {
        render?.setStickerEnabled(enabled)
    }

    fun setBeautyEnabled(enabled: Boolean) {
        render?.setBeautyEnabled(enabled)
    }

    fun setBeautyLevel(level: Int) {
        render?.setBeautyLevel(level)
    }

    fun showSettingDialog(manager: FragmentManager) {
        render?.showSettingDialog(manager)
    }

    /**
     * The renderer's start closes its settings dialog, so it is for a dialog that is showing; the
     * host's lifecycle does not call it.
     */
    fun start() {
        render?.onStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        render?.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        render?.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {
        render?.onStop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        render?.onDestroy()
        // Clearing the renderer, the listener and the shared display drops this object's
        // references to the screen, so the next init starts fresh.
        render = null
        frameListener = null
        BeautityManager.setCameraDisplay(null)
    }
}
