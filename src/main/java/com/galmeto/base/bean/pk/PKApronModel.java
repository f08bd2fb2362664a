/*
 * One PK contributor as received from the server. Every value, including the shell count and both
 * levels, is a string, so it must be parsed before it can be compared or added up.
 */
package com.galmeto.base.bean.pk;

import java.io.Serializable;

/**
 * One contributor of a PK side: the user who sent the most shells to that anchor during the PK.
 */
public class PKApronModel implements Serializable {

    private String uid;
    private String avatar;
    private String nickname;
    private String shell;
    private String level;
    /**
     * The snake_case name is kept as it stands, and its accessors keep it too.
     */
    private String vip_level;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getShell() {
        return shell;
    }

    public void setShell(String shell) {
        this.shell = shell;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }
}
