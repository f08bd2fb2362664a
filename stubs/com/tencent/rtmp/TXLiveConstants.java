// Stand-in for Tencent LiteAV (com.tencent.rtmp, LiteAVSDK), whose native libliteavsdk cannot load here.
// Plain stand-in: no video or sound; starting and stopping report the SDK's events to the listeners.
package com.tencent.rtmp;

/** The SDK's event codes (values as published by LiteAV). */
public class TXLiveConstants {
    public static final String EVT_DESCRIPTION = "EVT_MSG";

    public static final int PUSH_EVT_CONNECT_SUCC = 1001;
    public static final int PUSH_EVT_PUSH_BEGIN = 1002;
    public static final int PUSH_EVT_OPEN_CAMERA_SUCC = 1003;
    public static final int PUSH_ERR_OPEN_CAMERA_FAIL = -1301;
    public static final int PUSH_ERR_OPEN_MIC_FAIL = -1302;
    public static final int PUSH_ERR_NET_DISCONNECT = -1307;
    public static final int PUSH_WARNING_HW_ACCELERATION_FAIL = 1103;
    public static final int PUSH_WARNING_SERVER_DISCONNECT = 3004;

    public static final int PLAY_EVT_CONNECT_SUCC = 2001;
    public static final int PLAY_EVT_RTMP_STREAM_BEGIN = 2002;
    public static final int PLAY_EVT_RCV_FIRST_I_FRAME = 2003;
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_PLAY_END = 2006;
    public static final int PLAY_EVT_PLAY_LOADING = 2007;
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;
    public static final int PLAY_WARNING_RECONNECT = 2103;

    /** Reports an event on the main looper, with its description under EVT_DESCRIPTION. */
    static void post(Runnable report) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(report);
    }

    static android.os.Bundle describe(String msg) {
        android.os.Bundle b = new android.os.Bundle();
        b.putString(EVT_DESCRIPTION, msg);
        return b;
    }
}
