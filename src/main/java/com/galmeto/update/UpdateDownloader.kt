/*
 * Downloads an update APK to a per-version file and hands it to the installer. If that file
 * already exists and isFileOk is set, it installs at once. Otherwise it subscribes to the download
 * stream on the main thread and forwards each (downloaded, total) pair to the dialog callback. On
 * completion it reports success and installs. On error it reports failure and deletes the partial
 * file.
 */
package com.galmeto.update

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.util.Pair
import android.widget.Toast

import com.quararen.renovace2.request.download.DownloadRequest
import com.galmeto.update.dialog.IupdateDialogCallBack

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.io.File

class UpdateDownloader(val context: Context) {
    /**
     * Set only after a finished download is found on disk, so a repeat call on this same instance
     * can skip downloading.
     */
    private var isFileOk = false
    private fun checkFile(file: File): Boolean {
        return file.exists()
    }

    private fun deleteOldFile(file: File) {
        if (file.exists()) file.delete();
    }

    private fun getFileApkPath(versionCode: String): String {
        // The version code is joined directly onto "update.apk" with no separator, so code "15"
        // yields a name ending in "15update.apk".
        return FileConstans().getPath(context) + versionCode + "update.apk"
    }

    @SuppressLint("CheckResult")
    fun startDownLoad(
        versionCode: String,
        url: String,
        updateDialogCallBack: IupdateDialogCallBack
    ) {
        var fileApk = File(getFileApkPath(versionCode))
        if (checkFile(fileApk) && isFileOk) {
            install(fileApk)
            return
        }
        Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show()
        DownloadRequest(url, getFileApkPath(versionCode)).download().observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<Pair<Long, Long>> {
                    Log.d("DownloadRequestBuidler", "it  下载中　?" + it.first + "  " + it.second)
                    updateDialogCallBack.onUpdateProgress(it.first, it.second)
                    // The download counts as finished once the downloaded count reaches the total,
                    // for example 2048 of 2048.
                    if (it.first >= it.second) {
                        Toast.makeText(context, R.string.update_finsih, Toast.LENGTH_SHORT).show()
                        updateDialogCallBack.onComplete(true)
                        if (checkFile(fileApk)) {
                            isFileOk = true
                            install(fileApk)
                        }
                    }
                }, Consumer<Throwable> {
                    Toast.makeText(context, R.string.update_error, Toast.LENGTH_SHORT).show()
                    updateDialogCallBack.onComplete(false)
                    // Removing the partial file keeps the existence check from treating a broken
                    // download as ready to install.
                    deleteOldFile(fileApk)
                    Log.d("DownloadRequestBuidler", "it  文件失败　?" + it?.message)
                }
            )
    }

    private fun install(fileApk: File) {
        ApkInstallUtils.installApk(context, fileApk)
    }
}
