/*
 * Holds one member entry: uid, avatar, nickname, level, VIP level, role flags and two medal
 * strings, with uid and level kept as Strings and onTop as an int. Beyond storage, the only
 * behaviour is getMedal_use, which never returns null, and toString.
 */
package com.calrovel.live.model;

import java.io.Serializable;

public class MamberModel implements Serializable {
    private String uid;
    private String avatar;
    private String nickname;
    private String level;
    private String xanchor;
    /**
     * Reads 0 when never set.
     */
    private int onTop;
    private String vip_level;
    private boolean ismanager;
    private boolean my_agent;
    private boolean isNewAgent;
    private boolean is_viceAgent;
    private boolean isLiveManage;
    private String medal_use;
    private String medal_use_lower;

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public boolean isIsmanager() {
        return ismanager;
    }

    public void setIsmanager(boolean ismanager) {
        this.ismanager = ismanager;
    }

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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getXanchor() {
        return xanchor;
    }

    public void setXanchor(String xanchor) {
        this.xanchor = xanchor;
    }

    public int getOnTop() {
        return onTop;
    }

    public void setOnTop(int onTop) {
        this.onTop = onTop;
    }

    /**
     * Boolean read with a get prefix, while the other flags here use is, so callers must use this
     * exact name.
     */
    public boolean getMy_agent() {
        return my_agent;
    }

    public void setMy_agent(boolean my_agent) {
        this.my_agent = my_agent;
    }

    public boolean isNewAgent() {
        return isNewAgent;
    }

    public void setNewAgent(boolean newAgent) {
        isNewAgent = newAgent;
    }

    public boolean is_viceAgent() {
        return is_viceAgent;
    }

    public void setIs_viceAgent(boolean is_viceAgent) {
        this.is_viceAgent = is_viceAgent;
    }

    public boolean isLiveManage() {
        return isLiveManage;
    }

    public void setLiveManage(boolean liveManage) {
        isLiveManage = liveManage;
    }

    /**
     * Substitutes an empty string for null, so callers can use String methods on the result
     * without a null check; getMedal_use_lower has no such fallback and can return null.
     */
    public String getMedal_use() {
        return medal_use == null ? "" : medal_use;
    }

    public void setMedal_use(String medal_use) {
        this.medal_use = medal_use;
    }

    public String getMedal_use_lower() {
        return medal_use_lower;
    }

    public void setMedal_use_lower(String medal_use_lower) {
        this.medal_use_lower = medal_use_lower;
    }

    /**
     * Prints seven fields; nickname, level, isNewAgent, is_viceAgent, isLiveManage and both medal
     * strings are omitted.
     */
    @Override
    public String toString() {
        return "MamberModel{" +
                "uid='" + uid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", xanchor='" + xanchor + '\'' +
                ", vip_level='" + vip_level + '\'' +
                ", my_agent='" + my_agent + '\'' +
                ", onTop=" + onTop +
                ", ismanager=" + ismanager +
                '}';
    }
}
