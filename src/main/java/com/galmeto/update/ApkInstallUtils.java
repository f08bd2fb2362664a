/*
 * Opens an APK in the system installer through ACTION_VIEW, choosing the URI form by Android
 * version.
 */
package com.galmeto.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer. From Android 7 on, the file is shared through the
 * app's FileProvider (authority "applicationId.fileProvider").
 */
public class ApkInstallUtils {

    public static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context may not be an activity, and starting an activity from other
        // contexts requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match the app's declared provider, and the file must lie in that
            // provider's configured paths, or this throws.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
