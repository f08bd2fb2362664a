/*
 * Serializable bean describing a mic room: the accelerated play and push addresses, stream name,
 * host nickname, cover and number of mic seats. It has only plain getters and setters with no
 * checks, so any field may be null (or zero for the seat count) until it is set.
 */
package com.calrovel.live.model.linkmic;

import java.io.Serializable;

/**
 * 麦房 Model
 */

public class LinkMicModel implements Serializable {

    private String accelerateUrl;    // 加速播放地址
    private String pushUrl;          // 加速推流地址
    private String uid;              // 流名称
    private String nickname;         // 主播昵称
    private String cover;            // 封面
    /**
     * Being a primitive int, this reads 0, never null, when it is not set.
     */
    private int micNum;              // 麦位数

    public String getAccelerateUrl() {
        return accelerateUrl;
    }

    public void setAccelerateUrl(String accelerateUrl) {
        this.accelerateUrl = accelerateUrl;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getMicNum() {
        return micNum;
    }

    public void setMicNum(int micNum) {
        this.micNum = micNum;
    }
}
