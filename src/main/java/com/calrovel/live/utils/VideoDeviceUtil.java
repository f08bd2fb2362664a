/*
 * Two stateless checks run before a download. One asks the connectivity service for an active,
 * connected network; the other compares free external-storage space with the size needed.
 */
package com.calrovel.live.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;

/**
 * Device checks before a download: a network is connected, and the external storage has room.
 */
public class VideoDeviceUtil {

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean hasEnoughSpace(long bytes) {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // The test is strictly greater, so free space exactly equal to the size needed is not
        // enough.
        return stat.getAvailableBytes() > bytes;
    }
}
