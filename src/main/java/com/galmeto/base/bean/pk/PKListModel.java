/*
 * One PK candidate, with every value stored as a string. The uid is what a PK request is addressed
 * to, and the level and star must be parsed before they can be compared or sorted.
 */
package com.galmeto.base.bean.pk;

import java.io.Serializable;

/**
 * An anchor that is live and can be asked for a PK (anchor list and match list).
 */
public class PKListModel implements Serializable {

    private String uid;
    private String nickname;
    private String avatar;
    private String level;
    private String star;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }
}
