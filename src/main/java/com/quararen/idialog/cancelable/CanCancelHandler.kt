/*
 * Handler for cancelable dialogs that adds nothing and leaves the dialog's own cancel behaviour as
 * it is.
 */
package com.quararen.idialog.cancelable

import androidx.fragment.app.DialogFragment

class CanCancelHandler(dialogFragment: DialogFragment) : BaseCancelableHandler(dialogFragment)
