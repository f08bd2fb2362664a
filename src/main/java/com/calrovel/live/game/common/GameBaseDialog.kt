/*
 * Defines a dialog fragment on the shared BaseDialogFragment, whose view teardown simply defers to
 * the base class.
 */
package com.calrovel.live.game.common

import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment

class GameBaseDialog : BaseDialogFragment(){


    override fun getViewLayoutId(): Int {
        TODO("not implemented")
    }

    override fun init() {
        TODO("not implemented")
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

}
