// Stand-in for JPush (cn.jpush.android.api, Jiguang push SDK), which is not served by the registry.
// Plain stand-in: there is no push server; calls are taken and answered as the SDK would.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    /** Starts push; there is no push server, so nothing arrives. */
    public static void init(Context context) {
    }

    /** Sets the alias that pushes address; the callback, if any, gets 0 (success) on the main looper. */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        if (callback != null) {
            // Always 0 here; real JPush reports the server's result, errors included.
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, alias, null));
        }
    }
}
