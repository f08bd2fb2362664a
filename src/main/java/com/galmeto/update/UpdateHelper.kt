/*
 * Decides whether a server-provided update should be offered and opens the update dialog for it.
 * startCheck compares the installed version code with the model's code and chooses forced or
 * optional mode from update_type. showDownLoadDialog configures an UpdateDialogHandler and
 * registers a start action. That action launches UpdateDownloader with the same handler as its
 * progress callback.
 */
package com.galmeto.update

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable

import com.galmeto.base.bean.UpDataModel
import com.galmeto.update.dialog.UpdateDialogHandler

class UpdateHelper {

    private fun getVersionCode(context: Context): String? {
        try {
            val packageInfo = context.packageManager.getPackageInfo(
                context.packageName, PackageManager.GET_CONFIGURATIONS
            )
            return packageInfo.versionCode.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun showDownLoadDialog(
        context: Context,
        upDataModel: UpDataModel,
        enforcement: Boolean,
        dialogBg: Drawable? = null
    ) {
        val handler = UpdateDialogHandler(context)
        handler.onSetStatus(enforcement, upDataModel)
        // The download does not begin here; it runs only when the user taps an update button in
        // the dialog.
        handler.noticeStart { ->
            UpdateDownloader(context).startDownLoad(
                upDataModel.code,
                upDataModel.url, handler
            )
        }
        handler.show()
    }

    @SuppressLint("CheckResult")
    public fun startCheck(
        context: Context,
        upDataModel: UpDataModel,
        dialogBg: Drawable? = null
    ) {
        getVersionCode(context)?.let {
            // Only a strictly newer server code goes on. Installed 12 against "15" continues,
            // while 15 against "15" returns. Both values must parse as integers.
            if (Integer.parseInt(it) >= Integer.parseInt(upDataModel.code))
                return
            // "1" opens the dialog with enforcement on, "2" with it off, and any other value shows
            // nothing.
            if (upDataModel.update_type == "1") {
                showDownLoadDialog(context, upDataModel, true)
            } else if (upDataModel.update_type == "2") {
                showDownLoadDialog(context, upDataModel, false)
            }
        } ?: let {
            throw NullPointerException()
        }
    }

}
