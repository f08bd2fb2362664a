/*
 * Extension on the platform Window that writes placement into its layout attributes.
 */
package com.quararen.idialog

import android.view.Window
import android.view.WindowManager
import androidx.annotation.StyleRes

/**
 * Places the window: gravity, size and offsets; the animation changes only when a style is given.
 */
fun Window.applyWindowGravity(gravity: Int, @StyleRes resId: Int? = null, width: Int = WindowManager.LayoutParams.MATCH_PARENT,
                              height: Int = WindowManager.LayoutParams.WRAP_CONTENT, x: Int = 0, y: Int = 0) {
    val windowParams = this.attributes
    windowParams.gravity = gravity
    windowParams.width = width
    windowParams.height = height
    windowParams.x = x
    windowParams.y = y
    // Assigning the attributes back is what makes the window apply the edited values.
    this.attributes = windowParams
    // A null style keeps the current animation. By default the width is MATCH_PARENT, the height
    // WRAP_CONTENT, and there is no offset.
    resId?.let { setWindowAnimations(it) }
}
