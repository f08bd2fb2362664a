/*
 * Holds four strings (avatar, join_time, nickname and uid) with plain getters and setters. It is
 * Serializable so the whole object can go through Java serialization, and any field that was never
 * set reads back as null.
 */
package com.galmeto.base.bean;

import java.io.Serializable;

public class MangerModel implements Serializable{
    private String avatar;
    private String join_time;
    private String nickname;
    private String uid;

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
