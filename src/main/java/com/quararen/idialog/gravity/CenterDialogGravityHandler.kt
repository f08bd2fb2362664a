/*
 * Gravity handler that centres the dialog and sets no animation resource.
 */
package com.quararen.idialog.gravity

import androidx.fragment.app.DialogFragment

class CenterDialogGravityHandler(dialogFragment: DialogFragment) :
    BaseDialogGravityHandler(dialogFragment) {

    init {
        setGravity(GravityEnum.Center)
        setAnimRes(null)
    }

}
