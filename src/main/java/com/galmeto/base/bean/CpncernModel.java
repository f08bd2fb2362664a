/*
 * Serializable profile summary of a user: id, nickname, avatar, sign, an xanchor value, VIP level
 * and a token, all stored as strings.
 */
package com.galmeto.base.bean;

import java.io.Serializable;

public class CpncernModel implements Serializable {

    private String uid;
    private String nickname;
    private String avatar;
    private String sign;
    private String xanchor;
    /**
     * Kept as a string; parse it before comparing levels.
     */
    private String vip_level;
    /**
     * Starts as an empty string rather than null, so reading it before setToken gives an empty
     * value.
     */
    private String token = "";

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSign() {
        return sign;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getVip_level() {
        return vip_level;
    }

    public String getXanchor() {
        return xanchor;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public void setXanchor(String xanchor) {
        this.xanchor = xanchor;
    }

    @Override
    public String toString() {
        // Leaves out the token, so logging this object does not print it.
        return "CpncernModel{" +
                "uid='" + uid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", sign='" + sign + '\'' +
                ", xanchor='" + xanchor + '\'' +
                ", vip_level='" + vip_level + '\'' +
                '}';
    }
}
