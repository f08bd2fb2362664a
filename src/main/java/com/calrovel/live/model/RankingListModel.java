/*
 * Holds one entry of a ranking list: user id, nickname, avatar, family name, level as an int, and
 * the values numval, diff_numval, star and newStar kept as strings, each behind a plain getter and
 * setter.
 */
package com.calrovel.live.model;

import java.io.Serializable;

public class RankingListModel implements Serializable  {

    /**
     * The only numeric field; defaults to 0 when unset.
     */
    private int level;
    private String newStar;
    private String star;
    private String avatar;
    private String familyname;
    /**
     * Arrives as a ready string; nothing here computes it from numval.
     */
    private String diff_numval;
    private String uid;
    private String nickname;
    private String numval;

    public String getAvatar() {
        return avatar;
    }

    public String getDiff_numval() {
        return diff_numval;
    }

    public String getFamilyname() {
        return familyname;
    }

    public int getLevel() {
        return level;
    }

    public String getNewStar() {
        return newStar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNumval() {
        return numval;
    }

    public String getStar() {
        return star;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDiff_numval(String diff_numval) {
        this.diff_numval = diff_numval;
    }

    public void setFamilyname(String familyname) {
        this.familyname = familyname;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNewStar(String newStar) {
        this.newStar = newStar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNumval(String numval) {
        this.numval = numval;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
