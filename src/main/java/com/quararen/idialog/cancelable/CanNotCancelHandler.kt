/*
 * Each time the owner resumes, stops the dialog from being cancelled by an outside touch or by the
 * back key.
 */
package com.quararen.idialog.cancelable

import android.view.KeyEvent
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner

class CanNotCancelHandler(dialogFragment: DialogFragment) : BaseCancelableHandler(dialogFragment) {

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        getDialogFragment().dialog!!.setCanceledOnTouchOutside(false)
        // Returning true consumes back presses; other keys pass on.
        getDialogFragment().dialog!!.setOnKeyListener { _, keyCode, _ ->
            return@setOnKeyListener keyCode == KeyEvent.KEYCODE_BACK
        }
    }

}
