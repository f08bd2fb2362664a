/*
 * Base class for beauty renderers. Subclasses implement the lifecycle, settings and switch methods
 * that BeautyControl forwards to, and onDrawFrame does nothing unless overridden.
 */
package com.quararen.beautify

import android.content.Context
import android.opengl.GLSurfaceView
import androidx.fragment.app.FragmentManager
import javax.microedition.khronos.opengles.GL10

/**
 * A beauty renderer drawing into the pusher's GL view, driven by BeautyControl through the host's
 * lifecycle.
 */
abstract class BaseRender(protected val context: Context?, protected val glSurfaceView: GLSurfaceView) :
    GLSurfaceView.Renderer {

    abstract fun onCreate()
    abstract fun onStart()
    abstract fun onResume()
    abstract fun onPause()
    abstract fun onStop()
    abstract fun onDestroy()
    abstract fun showSettingDialog(manager: FragmentManager)
    abstract fun setStickerEnabled(enabled: Boolean)
    abstract fun setBeautyEnabled(enabled: Boolean)
    abstract fun setBeautyLevel(level: Int)

    /**
     * Empty by default, so a subclass that draws must override it; the other Renderer callbacks
     * are left to subclasses to implement.
     */
    override fun onDrawFrame(gl: GL10?) {
    }
}
