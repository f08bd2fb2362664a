/*
 * Holds the Sobot app key and group id in one shared instance, starts the Sobot SDK and opens
 * customer chat sessions. initWithReceiver passes the app key held at that moment to the SDK, so
 * init or setAppKey must come before it. startServiceChat reads the app key and group id when it
 * is called. An optional receiver can be registered to get the SDK's unread-count broadcasts.
 */
package com.galmeto.customerservicemodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.sobot.chat.SobotApi;
import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;

import java.util.HashMap;
import java.util.Map;

public class CustomerserviceManager {

    private static CustomerserviceManager instance = null;

    private String appKey = "YOUR_SOBOT_APP_KEY";
    private String groupId = "YOUR_SOBOT_GROUP_ID";

    /**
     * Creates the instance lazily; the second null check inside the lock keeps two threads from
     * each creating one.
     */
    public static CustomerserviceManager getInstance() {
        if (instance == null) {
            synchronized (CustomerserviceManager.class) {
                if (instance == null) {
                    instance = new CustomerserviceManager();
                }
            }
        }
        return instance;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void init(Context context, String appKey, String groupId) {
        this.appKey = appKey;
        this.groupId = groupId;
        initWithReceiver(context, null);
    }

    public void initWithReceiver(Context context, BroadcastReceiver unreadCountReceiver) {
        // Uses the current appKey field, not a parameter, and passes an empty string as the third
        // argument.
        SobotApi.initSobotSDK(context, appKey, "");

        if (unreadCountReceiver != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("sobot_unreadCountBrocast");
            // The receiver hears broadcasts with the "sobot_unreadCountBrocast" action; nothing
            // here unregisters it, so the caller must do that on the same context.
            context.registerReceiver(unreadCountReceiver, intentFilter);
        }
    }

    /**
     * userId is sent as partner id, user name and customField1; userTels goes into remark;
     * userEmails goes into visit_url and customField4.
     */
    public void startServiceChat(Context context, String userId, String userName, String face, String userTels, String userEmails, String content1, String content2){
        Information info = new Information();
        info.setApp_key(appKey);
        info.setPartnerid(userId);
        info.setUser_nick(userName);
        info.setUser_name(userId);
        info.setFace(face);
        info.setRemark(userTels);
        info.setVisit_url(userEmails);

        info.setGroupid(groupId); //专属客服分组ID

        Map<String, String> customInfo = new HashMap<>();
        // Key names are passed to the SDK as written.
        customInfo.put("customField1", userId);
        customInfo.put("customField2", content1);
        customInfo.put("customField3", content2);
        customInfo.put("customField4", userEmails);
        info.setCustomer_fields(customInfo);

        // Sets the default title display mode right before the chat opens.
        SobotApi.setChatTitleDisplayMode(context, SobotChatTitleDisplayMode.Default, "", true);
        SobotApi.startSobotChat(context, info);
    }

    /**
     * Passes info through unchanged; unlike startServiceChat, it does not fill in appKey or
     * groupId.
     */
    public void startChat (Context context, Information info) {
        SobotApi.startSobotChat(context, info);
    }

    public void setChatOptions(Context context, boolean enableVoice, int sendLocationStatus, int titleType) {
        // All three options go to the SDK unchanged.
        SobotApi.setNotificationFlag(context, enableVoice, sendLocationStatus, titleType);
    }
}
