/*
 * Holds one barrage line, filled either from a user by Danmaku() or field by field through the
 * setters. The copy constructor duplicates all eight fields, and since they are primitives or
 * strings the copy shares nothing that can change. The public fields are also what is sent as
 * JSON.
 */
package com.calrovel.live.model;

import com.galmeto.base.bean.user.UserInfoModel;

import java.io.Serializable;

/**
 * One barrage (danmaku) line: who sent it, their level and avatar, and the text. type 1 is a
 * site-wide one; danmuType names special ones such as "viphonor". It is also sent as JSON over IM.
 */
public class DanmakuEntity implements Serializable {
    public int type;
    public int userId;
    public String nickName;
    public String headPic;
    public String level;
    public String msg;
    public String danmuType;
    public String agentId;

    public DanmakuEntity() {
    }

    /**
     * Copies every field, danmuType and agentId included. A null other throws.
     */
    public DanmakuEntity(DanmakuEntity other) {
        type = other.type;
        userId = other.userId;
        nickName = other.nickName;
        headPic = other.headPic;
        level = other.level;
        msg = other.msg;
        danmuType = other.danmuType;
        agentId = other.agentId;
    }

    /**
     * Fills this barrage from the sending user and returns it.
     */
    public DanmakuEntity Danmaku(UserInfoModel userInfo, String msg, int type) {
        this.type = type;
        this.msg = msg;
        if (userInfo != null) {
            userId = userInfo.getUid();
            nickName = userInfo.getNickname();
            headPic = userInfo.getAvatar();
            // The numeric level is kept as text.
            level = String.valueOf(userInfo.getLevel());
        }
        return this;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setDanmuType(String danmuType) {
        this.danmuType = danmuType;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }
}
