/*
 * Holds one chat-room message as plain public fields, plus values copied from app-wide and login
 * state. Every string in the first group starts as an empty string, so a field that a given path
 * does not touch reads as "" rather than null; uid, nickname, nameColor, numColor, svga and
 * integral have no initializer and stay null until set. An object is filled either by one of the
 * constructors or by the no-argument constructor followed by one of the void MsgMode/MsgModel
 * methods, which overwrite fields in place. The paths that read App.isNewAgent, App.isPotential,
 * App.medalImg or the login's manager flag copy them at the moment of the call, so later changes
 * to those sources are not reflected.
 */
package com.calrovel.live.model;

import com.calrovel.live.application.App;
import com.galmeto.base.bean.user.UserInfoModel;
import com.galmeto.base.helper.UserInfoManager;

import java.io.Serializable;

public class MsgModel implements Serializable {
    public String level = "";
    public String vipLevel = "";
    public String normal_Msg = "";
    public String n_loveMsg = "";
    public String enterRoom = "";
    public String n_SendUid = "";
    public String n_Followuid = "";
    /**
     * Set to one of two fixed labels by the paths that check
     * UserInfoManager.INSTANCE.getLoginInfo().ismanager(); paths that skip that check leave it
     * empty.
     */
    public String isManagerStr = "";
    public String onuse = "";
    public String whisper_cmd = "";
    public String whisperToId = "";
    public String sendToName = "";
    public String atString = "";
    public String medalImg = "";//勋章
    public boolean is_viceAgent = false;

    public String uid;
    public String nickname;
    public String nameColor;
    public String numColor;
    public String svga;
    public String integral;
    /**
     * Holds 1 when App.isNewAgent was true at fill time, else 0; isPotential below follows the
     * same rule with App.isPotential, and both stay 0 on paths that do not copy them.
     */
    private int isNewAgent;
    private int isPotential;

    /**
     * Leaves every field at its initializer; pair it with one of the void fill methods below.
     */
    public MsgModel() {

    }


    /**
     * A void method, not a constructor, so it refills an existing instance; it copies its three
     * arguments and takes the agent flags and medal image from App.
     */
    public void MsgMode(String level, String normal_Msg, String enterRoom) {
        this.level = level;
        this.normal_Msg = normal_Msg;
        this.enterRoom = enterRoom;
        isNewAgent = App.isNewAgent ? 1 : 0;
        isPotential = App.isPotential ? 1 : 0;
        medalImg = App.medalImg;
    }

    /**
     * Declared with a void return, so Java treats it as an ordinary method, not a constructor; it
     * only copies its five arguments and reads no App or login state.
     */
    public void MsgModel(String level, String n_SendUid, String n_Followuid, String normal_Msg, String vipLevel) {
        this.level = level;
        this.n_SendUid = n_SendUid;
        this.normal_Msg = normal_Msg;
        this.n_Followuid = n_Followuid;
        this.vipLevel = vipLevel;
    }

    /**
     * Same as the three-argument fill plus vipLevel and is_viceAgent, and it also records the
     * manager label; getLoginInfo() is dereferenced directly, so login info must be present.
     */
    public void MsgMode(String level, String normal_Msg, String enterRoom, String vipLevel, boolean is_viceAgent) {
        this.level = level;
        this.normal_Msg = normal_Msg;
        this.enterRoom = enterRoom;
        this.vipLevel = vipLevel;
        isNewAgent = App.isNewAgent ? 1 : 0;
        isPotential = App.isPotential ? 1 : 0;
        this.is_viceAgent = is_viceAgent;
        medalImg = App.medalImg;
        if (UserInfoManager.INSTANCE.getLoginInfo().ismanager()) {
            isManagerStr = "是超管";
        } else {
            isManagerStr = "不是超管";
        }
    }

    /**
     * Fills only level, vipLevel, normal_Msg and n_loveMsg and reads no App or login state, so
     * medalImg stays empty.
     */
    public MsgModel(String level, String vipLevel, String normal_Msg, String loveMsg) {
        this.level = level;
        this.vipLevel = vipLevel;
        this.normal_Msg = normal_Msg;
        this.n_loveMsg = loveMsg;
    }

    /**
     * Takes medalImg from the caller instead of App and never sets isManagerStr, which is the only
     * difference from the overload below.
     */
    public void MsgMode(String level, String normal_Msg, String enterRoom, String vipLevel, boolean is_viceAgent, String medalImg, int i) {
        this.level = level;
        this.normal_Msg = normal_Msg;
        this.enterRoom = enterRoom;
        this.vipLevel = vipLevel;
        isNewAgent = App.isNewAgent ? 1 : 0;
        isPotential = App.isPotential ? 1 : 0;
        this.is_viceAgent = is_viceAgent;
        this.medalImg = medalImg;
    }

    /**
     * Like the overload above, but also sets isManagerStr from the login state.
     */
    public void MsgMode(String level, String normal_Msg, String enterRoom, String vipLevel, boolean is_viceAgent, String medalImg) {
        this.level = level;
        this.normal_Msg = normal_Msg;
        this.enterRoom = enterRoom;
        this.vipLevel = vipLevel;
        isNewAgent = App.isNewAgent ? 1 : 0;
        isPotential = App.isPotential ? 1 : 0;
        this.is_viceAgent = is_viceAgent;
        this.medalImg = medalImg;
        if (UserInfoManager.INSTANCE.getLoginInfo().ismanager()) {
            isManagerStr = "是超管";
        } else {
            isManagerStr = "不是超管";
        }
    }

    /**
     * Besides its two arguments it copies only App.medalImg; the agent flags stay 0.
     */
    public MsgModel(String level, String normal_Msg) {
        this.level = level;
        this.normal_Msg = normal_Msg;
        medalImg = App.medalImg;
    }

    /**
     * Fills the common fields, the manager label and all three App values.
     */
    public MsgModel(String level, String vipLevel, String normal_Msg, UserInfoModel userInfoModel) {
        this.level = level;
        this.vipLevel = vipLevel;
        this.normal_Msg = normal_Msg;
        if (UserInfoManager.INSTANCE.getLoginInfo().ismanager()) {
            isManagerStr = "是超管";
        } else {
            isManagerStr = "不是超管";
        }
        isNewAgent = App.isNewAgent ? 1 : 0;
        isPotential = App.isPotential ? 1 : 0;
        medalImg = App.medalImg;
    }

    /**
     * Adds onuse and the manager label but none of the App values, so isNewAgent and isPotential
     * stay 0 and medalImg stays empty.
     */
    public MsgModel(String level, String vipLevel, String normal_Msg, UserInfoModel userInfoModel, String onuse) {
        this.level = level;
        this.vipLevel = vipLevel;
        this.normal_Msg = normal_Msg;
        this.onuse = onuse;
        if (UserInfoManager.INSTANCE.getLoginInfo().ismanager()) {
            isManagerStr = "是超管";
        } else {
            isManagerStr = "不是超管";
        }

    }

    /**
     * Sets only the second group of fields and also copies nickname into enterRoom; level,
     * normal_Msg and the other strings keep their empty defaults.
     */
    public MsgModel(String svga, String numColor, String nameColor, String uid, String nickname) {
        this.svga = svga;
        this.numColor = numColor;
        this.nameColor = nameColor;
        this.uid = uid;
        this.nickname = nickname;
        this.enterRoom = nickname;
    }

    /**
     * Fills the common fields, the manager label, the four whisper and at fields and App.medalImg,
     * but not the agent flags.
     */
    public MsgModel(String level, String vipLevel, String normal_Msg, String whisper_cmd, String whisperToId, String sendToName, String atString) {
        this.level = level;
        this.vipLevel = vipLevel;
        this.normal_Msg = normal_Msg;
        if (UserInfoManager.INSTANCE.getLoginInfo().ismanager()) {
            isManagerStr = "是超管";
        } else {
            isManagerStr = "不是超管";
        }
        this.whisper_cmd = whisper_cmd;
        this.whisperToId = whisperToId;
        this.sendToName = sendToName;
        this.atString = atString;
        medalImg = App.medalImg;
    }

}
