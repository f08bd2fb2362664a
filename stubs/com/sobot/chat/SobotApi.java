// Stand-in for the Sobot customer-service SDK (com.sobot.chat), which is not served by the registry.
// Plain stand-in: there is no service desk to open; calls are taken.
package com.sobot.chat;

import android.content.Context;
import android.util.Log;

import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;

public class SobotApi {
    /**
     * Empty in this stub; the Sobot SDK keeps the key and these settings for its chat screen.
     */
    public static void initSobotSDK(Context context, String appkey, String partnerid) {
    }

    public static void setChatTitleDisplayMode(Context context, SobotChatTitleDisplayMode mode, String customTitle,
                                               boolean showTitle) {
    }

    public static void setNotificationFlag(Context context, boolean open, int smallIcon, int largeIcon) {
    }

    /** Would open the chat screen with the desk; there is none here, so it is only logged. */
    public static void startSobotChat(Context context, Information info) {
        Log.i("SobotApi", "customer service chat requested (no service desk here)");
    }
}
