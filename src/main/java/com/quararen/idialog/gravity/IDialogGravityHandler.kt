/*
 * Contract for gravity handlers, which are lifecycle observers that apply a position to a dialog's
 * Window.
 */
package com.quararen.idialog.gravity

import android.view.Window
import androidx.lifecycle.DefaultLifecycleObserver

interface IDialogGravityHandler : DefaultLifecycleObserver {

    fun applyGravity(window: Window)

}
