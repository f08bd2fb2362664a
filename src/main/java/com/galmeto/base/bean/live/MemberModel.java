/*
 * Holds a member's identity, display values and role flags as plain fields, each read through a
 * getter and written through a setter, with nothing computed between them except the null handling
 * in getMedal_use. Instances are Serializable, and the class declares no serialVersionUID, so the
 * serialization runtime derives one from the class shape; adding, removing or retyping a field
 * makes bytes written earlier unreadable.
 */
package com.galmeto.base.bean.live;

import java.io.Serializable;

public class MemberModel  implements Serializable {

    private String uid;
    private String avatar;
    private String nickname;
    private String xanchor;
    private String vip_level;
    private String level;
    /**
     * my_agent, ismanager, is_viceAgent, isLiveManage and isNewAgent default to false, and onTop
     * to 0, until their setters run.
     */
    private boolean my_agent;
    private boolean ismanager;
    private String medal_use;
    private int onTop;
    //公频房里被设置成副管理人的时候为true
    private boolean is_viceAgent;

    private boolean isLiveManage; // 是否是直播管理


    private boolean isNewAgent;

    public String getAvatar() {
        return avatar;
    }

    public String getLevel() {
        return level;
    }

    public String getMedal_use() {
        // A null medal_use comes back as "", so callers can call length() or equals() on the
        // result without a null check; every other String getter here returns null until its
        // setter runs.
        return medal_use == null ? "" : medal_use;
    }

    public boolean getMy_agent() {
        return my_agent;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOnTop() {
        return onTop;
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

    public boolean isIsmanager() {
        return ismanager;
    }

    /**
     * Accessor names drop the field's is prefix (setLiveManage writes isLiveManage, setNewAgent
     * writes isNewAgent), so bean tools that work through accessors see properties named
     * liveManage and newAgent, not the field names.
     */
    public boolean isLiveManage() {
        return isLiveManage;
    }

    public boolean isNewAgent() {
        return isNewAgent;
    }

    public boolean is_viceAgent() {
        return is_viceAgent;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIs_viceAgent(boolean is_viceAgent) {
        this.is_viceAgent = is_viceAgent;
    }

    public void setIsmanager(boolean ismanager) {
        this.ismanager = ismanager;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLiveManage(boolean liveManage) {
        isLiveManage = liveManage;
    }

    public void setMedal_use(String medal_use) {
        this.medal_use = medal_use;
    }

    public void setMy_agent(boolean my_agent) {
        this.my_agent = my_agent;
    }

    public void setNewAgent(boolean newAgent) {
        isNewAgent = newAgent;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOnTop(int onTop) {
        this.onTop = onTop;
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
        // Only uid, avatar, xanchor, vip_level, my_agent, onTop and ismanager appear in the text,
        // so a logged instance doesn't show nickname, level, medal_use or the other role flags.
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
