/*
 * Gravity handler that pins the dialog to the top, using the offsets held by the base class.
 */
package com.quararen.idialog.gravity

import android.view.Gravity
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.quararen.idialog.applyWindowGravity

class FixPositionDialogGravityHandler(dialogFragment: DialogFragment) :
    BaseDialogGravityHandler(dialogFragment) {

    init {
        setGravity(GravityEnum.TOP)
        setAnimRes(null)
    }

    /**
     * Overrides the base placement so the window uses TOP gravity, no animation and the stored x
     * and y offsets.
     */
    override fun applyGravity(window: Window) {
        window.applyWindowGravity(Gravity.TOP, null, x = getOffsetX(), y = getOffsetY())
    }


}
