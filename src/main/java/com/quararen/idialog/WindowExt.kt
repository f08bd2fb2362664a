package com.quararen.idialog

import android.view.Window
import android.view.WindowManager
import androidx.annotation.StyleRes
import com.galmeto.base.dialog.lifecycledialog.applyGravityStyle

/**
 * Sets the window's gravity, size, offsets and (when given) animation.
 */
fun Window.applyWindowGravity(
    gravity: Int, @StyleRes resId: Int? = null, width: Int = WindowManager.LayoutParams.MATCH_PARENT,
    height: Int = WindowManager.LayoutParams.WRAP_CONTENT, x: Int = 0, y: Int = 0
) = applyGravityStyle(gravity, resId, width, height, x, y)
