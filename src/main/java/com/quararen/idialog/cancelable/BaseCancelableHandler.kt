/*
 * Stores whether a DialogFragment may be cancelled and turns that flag into a concrete handler, so
 * the flag should be set before createHandler is called.
 */
package com.quararen.idialog.cancelable

import androidx.fragment.app.DialogFragment

/**
 * 是否可以cancelable
 */
open class BaseCancelableHandler(private val dialogFragment: DialogFragment) : ICancelableHandler {

    private var cancelable = true

    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    fun getCancelable() = cancelable

    protected fun getDialogFragment() = dialogFragment

    /**
     * Returns a new handler with its own default flag, so later setCancelable calls on this object
     * do not reach it.
     */
    fun createHandler(): BaseCancelableHandler {
        return if (cancelable) {
            CanCancelHandler(dialogFragment)
        } else {
            CanNotCancelHandler(dialogFragment)
        }
    }

}
