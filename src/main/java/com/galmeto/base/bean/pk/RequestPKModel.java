/*
 * Holds a PK invitation's fields as plain strings with getters and setters and no checks, so every
 * value, level included, travels as text and may be null. Being Serializable, an instance can also
 * be passed as a Serializable extra in an Intent or Bundle.
 */
package com.galmeto.base.bean.pk;

import java.io.Serializable;

/**
 * The PK invitation one anchor sends to another over IM, as JSON.
 */
public class RequestPKModel implements Serializable {

    /**
     * No field carries a serialized-name annotation, so a mapper that works by field name uses
     * these names as the JSON keys, and renaming a field changes the message.
     */
    private String uid;
    private String rid;
    /**
     * Free text; nothing in this class limits which type values are accepted.
     */
    private String type;
    private String level;
    private String cover;
    private String nickname;
    private String steamUrl;
    private String accelerateUrl;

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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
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

    public String getSteamUrl() {
        return steamUrl;
    }

    public void setSteamUrl(String steamUrl) {
        this.steamUrl = steamUrl;
    }

    public String getAccelerateUrl() {
        return accelerateUrl;
    }

    public void setAccelerateUrl(String accelerateUrl) {
        this.accelerateUrl = accelerateUrl;
    }
}
