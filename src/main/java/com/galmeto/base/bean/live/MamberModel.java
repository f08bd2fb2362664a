/*
 * Holds one member's profile and role flags as plain fields with accessors. Its only logic is a
 * null-to-empty fallback in getMedal_use and a toString that prints all fourteen fields.
 * vip_level, level and xanchor are declared as String even though the sample above shows them as
 * numbers, while onTop is an int.
 */
package com.galmeto.base.bean.live;

import java.io.Serializable;

public class MamberModel implements Serializable {

    /**
     * medal_use : {}
     * is_viceAgent : false
     * vip_level : 1
     * my_agent : true
     * onTop : 1
     * isNewAgent : false
     * ismanager : false
     * nickname : aa
     * avatar : 11
     * isLiveManage : false
     * level : 50
     * xanchor : 123
     * medal_use_lower : {}
     */

    private String medal_use;
    /**
     * Its getter keeps the field's own spelling, is_viceAgent(), rather than an isIs_ prefix.
     */
    private boolean is_viceAgent;
    private String vip_level;
    private boolean my_agent;
    private int onTop;
    private boolean ismanager;
    private boolean isNewAgent;
    private String nickname;
    private String avatar;
    private boolean isLiveManage;
    /**
     * uid is absent from the sample above, yet toString prints it first.
     */
    private String uid;
    private String level;
    private String xanchor;
    private String medal_use_lower;

    /**
     * Returns an empty string instead of null, so callers can test or display the medal without a
     * null check. medal_use_lower has no such fallback and can return null.
     */
    public String getMedal_use() {
        return medal_use == null ? "" : medal_use;
    }

    public void setMedal_use(String medal_use) {
        this.medal_use = medal_use;
    }

    public boolean is_viceAgent() {
        return is_viceAgent;
    }

    public void setIs_viceAgent(boolean is_viceAgent) {
        this.is_viceAgent = is_viceAgent;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    /**
     * This boolean getter uses a get prefix, not is.
     */
    public boolean getMy_agent() {
        return my_agent;
    }

    public void setMy_agent(boolean my_agent) {
        this.my_agent = my_agent;
    }

    public int getOnTop() {
        return onTop;
    }

    public void setOnTop(int onTop) {
        this.onTop = onTop;
    }

    /**
     * The getter name adds an is prefix to a field already named ismanager.
     */
    public boolean isIsmanager() {
        return ismanager;
    }

    public void setIsmanager(boolean ismanager) {
        this.ismanager = ismanager;
    }

    public boolean isNewAgent() {
        return isNewAgent;
    }

    public void setNewAgent(boolean newAgent) {
        isNewAgent = newAgent;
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

    public boolean isLiveManage() {
        return isLiveManage;
    }

    public void setLiveManage(boolean liveManage) {
        isLiveManage = liveManage;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getMedal_use_lower() {
        return medal_use_lower;
    }

    public void setMedal_use_lower(String medal_use_lower) {
        this.medal_use_lower = medal_use_lower;
    }

    /**
     * Reads the fields directly, so a null medal_use prints as null here even though getMedal_use
     * would return an empty string.
     */
    @Override
    public String toString() {
        return "MamberModel{" +
                "uid='" + uid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", xanchor='" + xanchor + '\'' +
                ", vip_level='" + vip_level + '\'' +
                ", my_agent=" + my_agent +
                ", onTop=" + onTop +
                ", ismanager=" + ismanager +
                ", isNewAgent=" + isNewAgent +
                ", nickname='" + nickname + '\'' +
                ", level='" + level + '\'' +
                ", medal_use='" + medal_use + '\'' +
                ", isLiveManage=" + isLiveManage +
                ", is_viceAgent=" + is_viceAgent +
                ", medal_use_lower='" + medal_use_lower + '\'' +
                '}';
    }
}
