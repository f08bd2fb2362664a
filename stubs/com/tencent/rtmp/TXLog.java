// Stand-in for Tencent LiteAV (com.tencent.rtmp, LiteAVSDK), whose native libliteavsdk cannot load here.
// Plain stand-in: no video or sound; starting and stopping report the SDK's events to the listeners.
package com.tencent.rtmp;

import android.util.Log;

public class TXLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
