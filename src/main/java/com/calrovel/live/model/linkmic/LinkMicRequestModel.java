/*
 * Serializable bean for a link request into a mic room. Which fields matter depends on the link
 * being asked for: linking a second person needs accelerateUrl, and linking a third needs steamUrl
 * plus threeModel, which describes the person already linked. The remaining fields describe the
 * requesting user. The accessors only store and return values and validate nothing.
 */
package com.calrovel.live.model.linkmic;

import java.io.Serializable;

/**
 * 麦房 申请Model
 */

public class LinkMicRequestModel implements Serializable {

    private String accelerateUrl;          // 申请连第二人 需要 播放地址
    private String steamUrl;               // 申请连第三人 需要 流地址
    private LinkMicThreeModel threeModel;  // 申请连第三人 需要 连第二人用户和第三人房间的信息
    /**
     * Identity and profile fields are all Strings, including sex and level, so no numeric parsing
     * happens here.
     */
    private String uid;
    private String nickname;
    private String sex;
    private String cover;
    private String level;

    public String getSteamUrl() {
        return steamUrl;
    }

    public void setSteamUrl(String steamUrl) {
        this.steamUrl = steamUrl;
    }

    public LinkMicThreeModel getThreeModel() {
        return threeModel;
    }

    public void setThreeModel(LinkMicThreeModel threeModel) {
        this.threeModel = threeModel;
    }

    public String getAccelerateUrl() {
        return accelerateUrl;
    }

    public void setAccelerateUrl(String accelerateUrl) {
        this.accelerateUrl = accelerateUrl;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
