/*
 * Finds the app's channel once, from the KEY_CHANNEL meta-data entry or else BaseApplication's
 * channel, and keeps it in a static field for later calls.
 */
package com.galmeto.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道号：读取 manifest 的 meta-data UMENG_CHANNEL，没有时使用 BaseApplication 的渠道
 */
public final class ChannelUtil {

    private static final String KEY_CHANNEL = "UMENG_CHANNEL";

    private static String channel;

    private ChannelUtil() {
    }

    public static String getChannel(Context context) {
        if (channel != null) {
            return channel;
        }
        String value = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object meta = info.metaData.get(KEY_CHANNEL);
                // Meta-data written as a number comes back as a number, so String.valueOf turns
                // 1001 into "1001".
                value = meta == null ? null : String.valueOf(meta);
            }
        } catch (PackageManager.NameNotFoundException e) {
            value = null;
        }
        // A missing package, a missing entry or an empty value all fall back to BaseApplication.
        if (value == null || value.isEmpty()) {
            value = com.galmeto.base.BaseApplication.Companion.getChannel();
        }
        channel = value;
        return channel;
    }
}
