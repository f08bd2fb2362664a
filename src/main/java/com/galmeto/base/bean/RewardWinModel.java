/*
 * Plain holder of nine strings with getters and setters. It implements neither Parcelable nor
 * Serializable, so Android cannot place it in a Bundle directly.
 */
package com.galmeto.base.bean;

public class RewardWinModel {
    private String avatar;
    /**
     * err and msg are stored separately, and nothing here derives one from the other or from
     * award.
     */
    private String err;
    private String goddess_type;
    private String uid;
    /**
     * level is a string here, unlike the int level in RankingListModel, so a numeric comparison
     * needs parsing first.
     */
    private String level;
    private String nickname;
    /**
     * goddess_name and goddess_type are independent strings; setting one leaves the other
     * unchanged.
     */
    private String goddess_name;
    private String award;
    private String msg;

    public String getAvatar() {
        return avatar;
    }

    public String getAward() {
        return award;
    }

    public String getErr() {
        return err;
    }

    public String getGoddess_name() {
        return goddess_name;
    }

    public String getGoddess_type() {
        return goddess_type;
    }

    public String getLevel() {
        return level;
    }

    public String getMsg() {
        return msg;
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

    public void setAward(String award) {
        this.award = award;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public void setGoddess_name(String goddess_name) {
        this.goddess_name = goddess_name;
    }

    public void setGoddess_type(String goddess_type) {
        this.goddess_type = goddess_type;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
