/*
 * Holds a uid, nickname, avatar and join_time as strings, reached only through getters and
 * setters.
 */
package com.calrovel.live.model;

import java.io.Serializable;

public class MangerModel implements Serializable {

    private String uid;
    private String nickname;
    private String avatar;
    /**
     * join_time is kept as raw text, so any date parsing or formatting, and handling of an unset
     * null, is left to the caller.
     */
    private String join_time;

    public String getAvatar() {
        return avatar;
    }

    public String getJoin_time() {
        return join_time;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setJoin_time(String join_time) {
        this.join_time = join_time;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
