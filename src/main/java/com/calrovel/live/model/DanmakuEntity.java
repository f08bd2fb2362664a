package com.calrovel.live.model;

import com.galmeto.base.bean.user.UserInfoModel;

import java.io.Serializable;

/**
 * One barrage (danmaku) item. type 0 is a room barrage, 1 a server-wide one; danmuType names a
 * special kind such as "viphonor".
 */
public class DanmakuEntity implements Serializable {
    public int userId;
    public String headPic;
    public String nickName;
    public String level;
    public String msg;
    public int type;
    public String danmuType;
    public String agentId;

    public DanmakuEntity() {
    }

    /**
     * A copy, so a queued item does not change with the one it was made from.
     */
    public DanmakuEntity(DanmakuEntity other) {
        this.userId = other.userId;
        this.headPic = other.headPic;
        this.nickName = other.nickName;
        this.level = other.level;
        this.msg = other.msg;
        this.type = other.type;
        this.danmuType = other.danmuType;
        this.agentId = other.agentId;
    }

    /**
     * Fills this item with the sender's profile and the text, and returns it.
     */
    public DanmakuEntity Danmaku(UserInfoModel userInfo, String msg, int type) {
        this.userId = userInfo.getUid();
        this.headPic = userInfo.getAvatar();
        this.nickName = userInfo.getNickname();
        this.level = userInfo.getLevel();
        this.msg = msg;
        this.type = type;
        return this;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDanmuType() {
        return danmuType;
    }

    public void setDanmuType(String danmuType) {
        this.danmuType = danmuType;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }
}
