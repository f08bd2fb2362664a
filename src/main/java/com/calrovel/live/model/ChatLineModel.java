/*
 * Builds chat lines for the current or a given user. fill() sets the action and text, copies App's
 * agent flags as 0/1, and adds the sender fields and the MsgModel JSON when a user is known. The
 * public fields are what gets serialized.
 */
package com.calrovel.live.model;

import com.calrovel.live.application.App;
import com.calrovel.live.utils.JsonUtil;
import com.galmeto.base.bean.user.UserInfoModel;
import com.galmeto.base.helper.UserInfoManager;

import java.io.Serializable;

/**
 * One line of the room chat, as the IM messages carry it: the action (260 public message, 261
 * entering, 262 leaving, 263 lighting the heart, 10 system notice...), the sender and the text;
 * msg holds the MsgModel JSON with the sender's level and badges.
 */
public class ChatLineModel implements Serializable {

    /**
     * Action codes for the three lines this class builds.
     */
    private static final int ACTION_ENTER = 261;
    private static final int ACTION_EXIT = 262;
    private static final int ACTION_LIKE = 263;

    public int userAction;
    public int userId;
    public String nickName;
    public String headPic;
    public String vipLevel;
    public int isNewAgent;
    public int isPotential;
    public String normal_Msg;
    public String msg;

    /**
     * The current user's line for the first heart lit in a room.
     */
    public static ChatLineModel setFirstLike() {
        // The only builder that makes a new instance; the other two fill this one and return it,
        // so they can be chained on a new ChatLineModel.
        return new ChatLineModel().fill(UserInfoManager.INSTANCE.getUserInfo(), ACTION_LIKE, "点亮了爱心");
    }

    /**
     * The current user's line for entering the room.
     */
    public ChatLineModel setEnterRoomMedel() {
        return fill(UserInfoManager.INSTANCE.getUserInfo(), ACTION_ENTER, "进入了直播间");
    }

    /**
     * The line for the given user leaving the room.
     */
    public ChatLineModel setExitRoomMedel(UserInfoModel userInfo, String content) {
        return fill(userInfo, ACTION_EXIT, content);
    }

    private ChatLineModel fill(UserInfoModel userInfo, int action, String text) {
        userAction = action;
        normal_Msg = text;
        // The flags are set on every line, even when the user is null.
        isNewAgent = App.isNewAgent ? 1 : 0;
        isPotential = App.isPotential ? 1 : 0;
        // With a null user, the sender fields and msg stay unset.
        if (userInfo != null) {
            userId = userInfo.getUid();
            nickName = userInfo.getNickname();
            headPic = userInfo.getAvatar();
            vipLevel = userInfo.getVip_level();
            // The JSON carries the level as text, the VIP level, the same text and the user.
            msg = JsonUtil.getInstance().toJson(new MsgModel(String.valueOf(userInfo.getLevel()), vipLevel, text, userInfo));
        }
        return this;
    }
}
