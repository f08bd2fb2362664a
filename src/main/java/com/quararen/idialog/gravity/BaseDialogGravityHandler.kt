/*
 * Holds placement settings for one dialog and applies them to its window each time the fragment's
 * lifecycle reaches started. applyGravity maps the enum to platform gravity and calls the Window
 * extension with the animation style and the offsets. createHandler builds the subclass that
 * matches the current gravity, which is how BaseDialogFragment swaps its handler.
 */
package com.quararen.idialog.gravity

import android.view.Gravity
import android.view.Window
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import com.quararen.idialog.applyWindowGravity
import com.quararen.idialog.outlifecycle.OutLifecycleFragmentObserver

/**
 * Places the dialog's window when the dialog starts; subclasses pick gravity, animation and size.
 */
open class BaseDialogGravityHandler(private val dialogFragment: DialogFragment) : IDialogGravityHandler,
    OutLifecycleFragmentObserver {

    private var gravity: GravityEnum = GravityEnum.Center
    @StyleRes
    private var animRes: Int? = null
    private var offsetX = 0
    private var offsetY = 0

    fun setGravity(gravity: GravityEnum) {
        this.gravity = gravity
    }

    fun getGravity() = gravity

    fun setAnimRes(@StyleRes animRes: Int?) {
        this.animRes = animRes
    }

    fun getAnimRes() = animRes

    fun setOffset(x: Int, y: Int) {
        offsetX = x
        offsetY = y
    }

    fun getOffsetX() = offsetX

    fun getOffsetY() = offsetY

    protected fun getDialogFragment() = dialogFragment

    override fun applyGravity(window: Window) {
        // Left and Right map to START and END, so they follow the layout direction. Center,
        // FixPosition and HeightFullScreen all fall through to CENTER here.
        val g = when (gravity) {
            GravityEnum.TOP -> Gravity.TOP
            GravityEnum.Bottom -> Gravity.BOTTOM
            GravityEnum.Left -> Gravity.START
            GravityEnum.Right -> Gravity.END
            else -> Gravity.CENTER
        }
        // Width and height keep the extension's defaults, MATCH_PARENT and WRAP_CONTENT.
        window.applyWindowGravity(g, animRes, x = offsetX, y = offsetY)
    }

    override fun onStart(owner: LifecycleOwner) {
        // Runs on every start, so settings changed in between take effect on the next start, and
        // nothing happens when there is no dialog or window.
        dialogFragment.dialog?.window?.let { applyGravity(it) }
    }

    /**
     * A handler of the kind that the current gravity names, carrying the same offsets.
     */
    fun createHandler(): BaseDialogGravityHandler {
        // Top, Left and Right have no subclass, so they get a base handler with the gravity
        // copied.
        val handler = when (gravity) {
            GravityEnum.Bottom -> BottomDialogGravityHandler(dialogFragment)
            GravityEnum.Center -> CenterDialogGravityHandler(dialogFragment)
            GravityEnum.FixPosition -> FixPositionDialogGravityHandler(dialogFragment)
            GravityEnum.HeightFullScreen -> HeightFullScreenDialogGravityHandler(dialogFragment)
            else -> BaseDialogGravityHandler(dialogFragment).also { it.setGravity(gravity) }
        }
        // Only the offsets are copied, and the animation style is not carried over to the new
        // handler.
        handler.setOffset(offsetX, offsetY)
        return handler
    }
}
