/*
 * Gravity handler for dialogs that fill the screen: the window gets top gravity, MATCH_PARENT
 * width and height and the base animation, and loses its title bar and background.
 */
package com.quararen.idialog.gravity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import com.quararen.idialog.applyWindowGravity

class HeightFullScreenDialogGravityHandler(dialogFragment: DialogFragment) :
    BaseDialogGravityHandler(dialogFragment) {

    override fun applyGravity(window: Window) {
        window.applyWindowGravity(
            Gravity.TOP,
            getAnimRes(),
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Left empty, so the base class onCreate does not run for this handler.
     */
    override fun onCreate(owner: LifecycleOwner) {
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Window features must be requested before the dialog's content is set, otherwise
        // requestFeature throws.
        getDialogFragment().dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        getDialogFragment().dialog!!.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        return null
    }

}
