/*
 * Contract between the update flow and its dialog: configuration, the start action, progress and
 * completion reporting, and display.
 */
package com.galmeto.update.dialog

import android.graphics.drawable.Drawable

import com.galmeto.base.bean.UpDataModel

interface IupdateDialogCallBack {

    fun onSetStatus(enforcement: Boolean, upDataModel: UpDataModel)
    fun onUpdateProgress(current: Long, total: Long)
    fun onComplete(isFinish: Boolean)
    fun noticeStart(noticeFunc:()->Unit)
    fun setBig(dialogBg: Drawable)
    fun show()
}
