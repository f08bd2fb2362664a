/*
 * Repeats the invitation's uid, rid, type, cover, nickname and accelerateUrl, and adds message and
 * pkEndTime, all as nullable strings with no validation. There is no level or steamUrl field, so a
 * reply never carries those values back.
 */
package com.galmeto.base.bean.pk;

import java.io.Serializable;

/**
 * The answered anchor's reply to a PK invitation, sent back over IM as JSON.
 */
public class ResponsePKModel implements Serializable {

    private String uid;
    private String rid;
    private String type;
    private String cover;
    private String nickname;
    private String message;
    private String accelerateUrl;
    /**
     * Kept as text and never parsed here, so its format is whatever the sender wrote.
     */
    private String pkEndTime;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAccelerateUrl() {
        return accelerateUrl;
    }

    public void setAccelerateUrl(String accelerateUrl) {
        this.accelerateUrl = accelerateUrl;
    }

    public String getPkEndTime() {
        return pkEndTime;
    }

    public void setPkEndTime(String pkEndTime) {
        this.pkEndTime = pkEndTime;
    }
}
