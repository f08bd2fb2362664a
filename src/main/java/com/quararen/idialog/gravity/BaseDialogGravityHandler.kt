package com.quararen.idialog.gravity

import android.view.Gravity
import android.view.Window
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import com.quararen.idialog.applyWindowGravity
import com.quararen.idialog.outlifecycle.OutLifecycleFragmentObserver

/**
 * Places the dialog window: the dialog has no title, and on start its window gets the gravity,
 * animation and offsets held here.
 */
open class BaseDialogGravityHandler(private val dialogFragment: DialogFragment) :
    IDialogGravityHandler, OutLifecycleFragmentObserver {

    var gravityEnum: GravityEnum = GravityEnum.Center

    @StyleRes
    var animationStyleresId: Int? = null

    var xPosition = 0

    var yPosition = 0

    fun setGravity(gravityEnum: GravityEnum) {
        this.gravityEnum = gravityEnum
    }

    fun setAnimRes(@StyleRes resId: Int?) {
        animationStyleresId = resId
    }

    fun getAnimRes() = animationStyleresId

    fun getOffsetX() = xPosition

    fun getOffsetY() = yPosition

    protected fun getDialogFragment() = dialogFragment

    /**
     * The handler for the chosen gravity, keeping the offsets and an animation set here.
     */
    fun build(): BaseDialogGravityHandler {
        val handler = when (gravityEnum) {
            GravityEnum.Bottom -> BottomDialogGravityHandler(dialogFragment)
            GravityEnum.Center -> CenterDialogGravityHandler(dialogFragment)
            GravityEnum.TOP, GravityEnum.FixPosition -> FixPositionDialogGravityHandler(dialogFragment)
            GravityEnum.HeightFullScreen -> HeightFullScreenDialogGravityHandler(dialogFragment)
            else -> this
        }
        if (handler !== this) {
            handler.xPosition = xPosition
            handler.yPosition = yPosition
            animationStyleresId?.let { handler.animationStyleresId = it }
        }
        return handler
    }

    override fun onCreate(owner: LifecycleOwner) {
        dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, dialogFragment.theme)
    }

    override fun onStart(owner: LifecycleOwner) {
        dialogFragment.dialog?.window?.let { applyGravity(it) }
    }

    override fun applyGravity(window: Window) {
        val gravity = when (gravityEnum) {
            GravityEnum.TOP, GravityEnum.FixPosition, GravityEnum.HeightFullScreen -> Gravity.TOP
            GravityEnum.Bottom -> Gravity.BOTTOM
            GravityEnum.Left -> Gravity.START
            GravityEnum.Right -> Gravity.END
            GravityEnum.Center -> Gravity.CENTER
        }
        window.applyWindowGravity(gravity, animationStyleresId, x = xPosition, y = yPosition)
    }
}
