/*
 * Holds the display data for one chat-room line, such as a follow notice, a welcome on entering, a
 * plain or whispered public-screen message, or an entry with name and number colours, an SVGA name
 * and a user id. An instance is filled either by a constructor or by calling one of the void
 * MsgMode methods on an instance made with the no-argument constructor. Several paths set
 * isManagerStr by asking UserInfoManager about the logged-in user, so they depend on the current
 * login.
 */
package com.galmeto.im.model;

import com.galmeto.base.bean.user.UserInfoModel;
import com.galmeto.base.helper.UserInfoManager;

import java.io.Serializable;

public class MsgModel implements Serializable {
    /**
     * The String fields here start as empty strings so readers can use them without null checks;
     * nameColor, numColor, svga, uid, nickname and integral have no default and stay null unless a
     * path sets them.
     */
    public String level = "";
    public String vipLevel = "";
    public String normal_Msg = "";
    public String n_loveMsg = "";
    public String enterRoom = "";
    public String n_SendUid = "";
    public String n_Followuid = "";
    public String isManagerStr = "";
    public String onuse = "";


    /*私信的cmd标志*/
    public String whisper_cmd = "";
    /*私信目标*/
    public String whisperToId = "";
    public String sendToName = "";

    public String nameColor, numColor, svga, uid, nickname;


    public String integral;



    public String atString = "";
    public String medalImg = "";
    public boolean is_viceAgent = false;

    /**
     * These two are private with no getters in this class, so they are only written by the welcome
     * paths and carried along when the object is serialized.
     */
    private int isNewAgent;
    private int isPotential;

    public MsgModel() {

    }

    // 关注消息
    public void MsgMode(String level, String uid, String follow_uid, String msg, String vipLevel) {
        // Overwrites only these five fields; every other field keeps whatever value the instance
        // already had.
        this.level = level;
        this.n_SendUid = uid;
        this.normal_Msg = msg;
        this.n_Followuid = follow_uid;
        this.vipLevel = vipLevel;
    }

    /**
     * Unlike the constructors, the MsgMode methods return nothing and change the receiver, so one
     * instance can be refilled; fields a variant does not touch are left as they were.
     */
    public void MsgMode(String level, String msg, String enter) {
        this.level = level;
        this.normal_Msg = msg;
        this.enterRoom = enter;
    }

    // 欢迎
    public void MsgMode(String level, String msg, String enter, String viplevel, boolean agent, String medalImg, int angentGender, int isPotention) {
        this.level = level;
        this.normal_Msg = msg;
        this.enterRoom = enter;
        this.vipLevel = viplevel;
        this.is_viceAgent = agent;
        this.medalImg = medalImg;
        this.isNewAgent = angentGender;
        this.isPotential = isPotention;
        // Reads the current login on each call, so the chosen string reflects the logged-in user
        // at that moment, not the sender of the message.
        if (UserInfoManager.INSTANCE.getLoginInfo().ismanager()) {
            isManagerStr = "是超管";
        } else {
            isManagerStr = "不是超管";
        }
    }

    public MsgModel(String level, String vipLevel, String normal_Msg, String n_loveMsg) {
        this.level = level;
        this.vipLevel = vipLevel;
        this.normal_Msg = normal_Msg;
        this.n_loveMsg = n_loveMsg;
    }

    /**
     * 欢迎进入房间
     * @param level
     * @param enterRoom
     * @param isNewAgent
     */
    public MsgModel(String level, String enterRoom, int isNewAgent, int isPotential) {
        // The entering text is stored in normal_Msg, and enterRoom keeps its empty default on this
        // path.
        this.level = level;
        this.normal_Msg = enterRoom;
        this.isNewAgent = isNewAgent;
        this.isPotential = isPotential;
    }

    //普通
    public MsgModel(String level, String vipLevel, String normal_Msg, UserInfoModel userinfoModel) {
        // Sets level, vipLevel, normal_Msg and isManagerStr, the same as the whisper variant below
        // except that onuse stays empty.
        this.level = level;
        this.vipLevel = vipLevel;
        this.normal_Msg = normal_Msg;
        if (UserInfoManager.INSTANCE.getLoginInfo().ismanager()) {
            isManagerStr = "是超管";
        } else {
            isManagerStr = "不是超管";
        }
    }

    public MsgModel(String level, String vipLevel, String normal_Msg, UserInfoModel userinfoModel, String whisper_cmd) {
        this.level = level;
        this.vipLevel = vipLevel;
        this.normal_Msg = normal_Msg;
        // The whisper_cmd argument is kept in onuse, while the whisper_cmd field itself stays
        // empty on this path.
        this.onuse = whisper_cmd;
        if (UserInfoManager.INSTANCE.getLoginInfo().ismanager()) {
            isManagerStr = "是超管";
        } else {
            isManagerStr = "不是超管";
        }
    }


    public MsgModel(String svga, String numColor, String nameColor, String uid, String nickName) {
        // Only these five display fields are set; level, normal_Msg and the rest keep their
        // defaults.
        this.svga = svga;
        this.numColor = numColor;
        this.nameColor = nameColor;
        this.uid = uid;
        this.nickname = nickName;
    }
    /*公屏悄悄话*/
    public MsgModel(String level, String vipLevel, String normal_Msg, String onuse, String atId, String atNickname, String atString, String medalImg, int isNewAgent, int isPotential) {
        this.level = level;
        this.vipLevel = vipLevel;
        this.normal_Msg = normal_Msg;
        if (UserInfoManager.INSTANCE.getLoginInfo().ismanager()) {
            isManagerStr = "是超管";
        } else {
            isManagerStr = "不是超管";
        }
        // The onuse argument fills whisper_cmd, and atId with atNickname become the whisper target
        // id and display name.
        whisper_cmd = onuse;
        whisperToId = atId;
        sendToName = atNickname;
        this.atString = atString;
        this.medalImg = medalImg;
        this.isNewAgent = isNewAgent;
        this.isPotential = isPotential;
    }
}
