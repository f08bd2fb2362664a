/*
 * Optional hooks that pass activity results and touch events to an observer; by default results
 * are ignored and touches are reported as unhandled.
 */
package com.quararen.idialog.outlifecycle

import android.content.Intent
import android.view.MotionEvent

interface OutLifecycleActivityObserver : OutLifecycleObserver {

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    fun _dispatchTouchEvent(ev: MotionEvent): Boolean { return false }

}
