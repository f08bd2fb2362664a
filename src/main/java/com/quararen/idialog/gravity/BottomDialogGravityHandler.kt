/*
 * Gravity handler that places the dialog at the bottom and uses the dialogAnimBottom style for its
 * window animation.
 */
package com.quararen.idialog.gravity

import androidx.fragment.app.DialogFragment
import com.quararen.idialog.R

class BottomDialogGravityHandler(dialogFragment: DialogFragment) :
    BaseDialogGravityHandler(dialogFragment) {

    init {
        setGravity(GravityEnum.Bottom)
        setAnimRes(R.style.dialogAnimBottom)
    }


}
