package com.calrovel.live.model;

import com.calrovel.live.application.App;
import com.calrovel.live.utils.JsonUtil;
import com.galmeto.base.bean.user.UserInfoModel;
import com.galmeto.base.helper.UserInfoManager;

import java.io.Serializable;

/**
 * One line of the room's public chat. userAction is the IM action code (260 chat, 261 enter,
 * 262 leave, 265 light up, 10 system text ...); msg holds the JSON of a {@link MsgModel}.
 */
public class ChatLineModel implements Serializable {
    public int userAction;
    public int userId;
    public String nickName;
    public String headPic;
    public String vipLevel;
    public String msg;
    public String normal_Msg;
    public int isNewAgent;
    public int isPotential;

    /**
     * The current user's own line for an action, with its text in a MsgModel.
     */
    private static ChatLineModel ofSelf(ChatLineModel line, int userAction, String text) {
        UserInfoModel userInfo = UserInfoManager.INSTANCE.getUserInfo();
        line.userAction = userAction;
        line.userId = userInfo.getUid();
        line.headPic = userInfo.getAvatar();
        line.nickName = userInfo.getNickname();
        line.vipLevel = userInfo.getVip_level();
        line.isNewAgent = App.isNewAgent ? 1 : 0;
        line.isPotential = App.isPotential ? 1 : 0;
        line.normal_Msg = text;
        MsgModel msgModel = new MsgModel(String.valueOf(userInfo.getLevel()), userInfo.getVip_level(), text, userInfo);
        line.msg = JsonUtil.getInstance().toJson(msgModel);
        return line;
    }

    /**
     * The current user lit the room up with the first like.
     */
    public static ChatLineModel setFirstLike() {
        return ofSelf(new ChatLineModel(), 265, "点亮了直播间");
    }

    /**
     * The current user entered the room.
     */
    public ChatLineModel setEnterRoomMedel() {
        return ofSelf(this, 261, "进入了直播间");
    }

    /**
     * Another user left the room; chatImg is the medal shown before the name.
     */
    public ChatLineModel setExitRoomMedel(UserInfoModel userInfo, String chatImg) {
        userAction = 262;
        userId = userInfo.getUid();
        headPic = userInfo.getAvatar();
        nickName = userInfo.getNickname();
        vipLevel = userInfo.getVip_level();
        normal_Msg = "离开了";
        MsgModel msgModel = new MsgModel(String.valueOf(userInfo.getLevel()), userInfo.getVip_level(), normal_Msg, userInfo);
        msgModel.medalImg = chatImg;
        msg = JsonUtil.getInstance().toJson(msgModel);
        return this;
    }
}
