/*
 * Picks or captures an image through system activities and turns the result into a File. Each
 * launcher first asks for permissions through RxPermissions, then starts the camera, gallery
 * picker or crop activity with its own request code. The host activity must forward its result to
 * onActivityResult. isNeedCrop is state shared across that round trip: getPhotoLib and the Boolean
 * requestPermissionCamera set it before launching, and checkNeedCrop reads it when the image comes
 * back, either returning the file or starting a crop whose output arrives under REQUESTCODELOAD.
 * Captured photos go to a fixed file in the wohenok folder, and crops go to a file named from
 * photoId.
 */
package com.galmeto.base.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StrictMode
import android.provider.MediaStore
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File

object PhotoUtil {
    /**
     * Computed once when the object is first initialised, so every capture in the same process
     * writes to and reads back the same file name; the camera launch and the REQUESTCODESTORAGE
     * branch rely on that.
     */
    val PHOTO_FILE_NAME = "temp_photo" + System.currentTimeMillis().toString() + ".jpg"
    /**
     * Each request code ties a launched activity to its branch in onActivityResult: 501 for the
     * camera, 502 for a gallery pick, 503 for the crop output.
     */
    val REQUESTCODESTORAGE = 501
    val REQUESTCODECROUP = 502
    val REQUESTCODELOAD = 503
    /**
     * Read only in checkNeedCrop when a result arrives, so it holds whatever the last getPhotoLib
     * or Boolean requestPermissionCamera call set; the lambda overload leaves it unchanged.
     */
    private var isNeedCrop = false
    /**
     * Returns null when a crop is started, because the final file only arrives later under
     * REQUESTCODELOAD; otherwise it resolves the uri to a file right away, or returns null when
     * the uri has no readable path.
     */
    private fun checkNeedCrop(activity: Activity, uri: Uri, photoId: String): File? {
        if (isNeedCrop) {
            crop(uri, activity, photoId)
            return null
        } else {
            return getRealFilePath(activity, uri)?.let { File(it) }
        }
    }

    @SuppressLint("CheckResult")
    internal fun getSystemCamera(activity: FragmentActivity) {
        if (Build.VERSION.SDK_INT >= 24) {
            val builder = StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())
        }
        // Storage permission is requested on top of camera permission; on denial only a toast is
        // shown and no activity starts.
        RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe {
                if (it) {
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // Without mounted storage no EXTRA_OUTPUT is set, so nothing is written to the
                    // wohenok folder.
                    if (hasSdcard()) {
                        val file = File(Environment.getExternalStorageDirectory(), "wohenok")
                        if (!file.exists()) {
                            file.mkdirs()
                        }
                        intent.putExtra(
                            MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(File(file, PHOTO_FILE_NAME))
                        )
                    }
                    activity.startActivityForResult(intent, REQUESTCODESTORAGE)
                } else {
                    Toast.makeText(activity, "开启存储权限", Toast.LENGTH_SHORT).show()
                }
            }

    }

    internal fun getSystemPhotoAlbum(activity: Activity) {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        activity.startActivityForResult(intent, REQUESTCODECROUP)
    }


    internal fun hasSdcard(): Boolean {
        val state = Environment.getExternalStorageState()
        return state == Environment.MEDIA_MOUNTED
    }

    /**
     * Asks a crop activity for a 1:1, 600x600 JPEG written to small<photoId>.jpg under the
     * external storage root. onActivityResult rebuilds the same path for REQUESTCODELOAD, so both
     * calls need the same photoId: "42" gives small42.jpg, and the default "" gives small.jpg.
     */
    fun crop(uri: Uri, activity: Activity, photoId: String) {
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        intent.putExtra("outputX", 600)
        intent.putExtra("outputY", 600)
        intent.putExtra("outputFormat", "JPEG")
        intent.putExtra("noFaceDetection", true)
        val sdcardDir = Environment.getExternalStorageDirectory()
        intent.putExtra(
            MediaStore.EXTRA_OUTPUT,
            Uri.parse("file:///" + sdcardDir.path + "/small" + photoId + ".jpg")
        )
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        activity.startActivityForResult(intent, REQUESTCODELOAD)
    }

    @SuppressLint("CheckResult")
    fun getPhotoLib(activity: FragmentActivity, isCropNeed: Boolean = false) {
        isNeedCrop = isCropNeed

        // If storage permission is denied, nothing is launched and no message is shown.
        RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe {
                if (it) {
                    getSystemPhotoAlbum(activity)
                }
            }
    }

    /**
     * Returns the picked or captured file, or null when a crop has been started, the result was
     * not OK, the code is not recognised, the picked uri has no readable path, or the storage
     * card is missing.
     */
    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        context: Context,
        photoId: String = ""
    ): File? {
        // Each branch requires RESULT_OK, so a cancelled picker, camera or crop falls through to
        // the final null.
        if (requestCode == REQUESTCODECROUP && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The cast requires context to be an Activity here, because a crop may be launched
                // from it.
                val activity = context as Activity
                val uri = data.data
                return checkNeedCrop(activity, uri!!, photoId)
            }
        } else if (requestCode == REQUESTCODESTORAGE && resultCode == Activity.RESULT_OK) {
            if (hasSdcard()) {
                val file = File(Environment.getExternalStorageDirectory(), "wohenok")
                if (!file.exists()) {
                    file.mkdirs()
                }
                val activity = context as Activity
                // The captured image is read back from the same wohenok/PHOTO_FILE_NAME path the
                // camera was told to write to.
                return checkNeedCrop(activity, Uri.fromFile(File(file, PHOTO_FILE_NAME)), photoId)

            } else {
                val toast = Toast.makeText(context, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT)
                toast.show()
            }
        } else if (requestCode == REQUESTCODELOAD && resultCode == Activity.RESULT_OK) {
            val sdcardDir = Environment.getExternalStorageDirectory()
            // Built exactly as in crop; a different photoId here points at a file the crop never
            // wrote.
            val uri = Uri.parse("file:///" + sdcardDir.path + "/small" + photoId + ".jpg")
            val realPath = getRealFilePath(context, uri)
            return File(realPath)
        }
        return null
    }

    /**
     * Turns a uri into a filesystem path. A null or file scheme gives the uri path directly, and a
     * content uri is looked up in the MediaStore DATA column of the first row. Any other scheme,
     * an empty cursor or a missing column gives null.
     */
    private fun getRealFilePath(context: Context, uri: Uri?): String? {
        if (null == uri) return null
        val scheme = uri.scheme
        var data: String? = null
        if (scheme == null)
            data = uri.path
        else if (ContentResolver.SCHEME_FILE == scheme) {
            data = uri.path
        } else if (ContentResolver.SCHEME_CONTENT == scheme) {
            val cursor = context.contentResolver.query(
                uri,
                arrayOf(MediaStore.Images.ImageColumns.DATA),
                null, null, null
            )
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    if (index > -1) {
                        data = cursor.getString(index)
                    }
                }
                // Runs whenever the query returned a cursor, including when the cursor had no
                // rows.
                cursor.close()
            }
        }
        return data
    }

    /**
     * Sets the crop flag for the later result, then chains camera permission into getSystemCamera,
     * which asks for storage and launches the camera.
     */
    @SuppressLint("CheckResult")
    fun requestPermissionCamera(activity: FragmentActivity, isCropNeed: Boolean = false) {
        isNeedCrop = isCropNeed
        RxPermissions(activity).request(Manifest.permission.CAMERA)
            .subscribe {
                if (it) {
                    getSystemCamera(activity)
                }
            }
    }

    /**
     * After camera and storage permissions are granted, this overload runs func instead of
     * launching a camera, and it does not touch isNeedCrop.
     */
    @SuppressLint("CheckResult")
    fun requestPermissionCamera(activity: FragmentActivity, func: () -> Unit) {
        RxPermissions(activity).request(Manifest.permission.CAMERA)
            .subscribe {
                if (it) {
                    getSystemCamera(activity, func)
                }
            }
    }

    /**
     * Same StrictMode and storage steps as the internal overload, but the caller's func takes the
     * place of the camera intent.
     */
    @SuppressLint("CheckResult")
    fun getSystemCamera(activity: FragmentActivity, func: () -> Unit) {
        if (Build.VERSION.SDK_INT >= 24) {
            val builder = StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())
        }
        RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe {
                if (it) {
                    func()
                } else {
                    Toast.makeText(activity, "开启存储权限", Toast.LENGTH_SHORT).show()
                }
            }

    }
}
