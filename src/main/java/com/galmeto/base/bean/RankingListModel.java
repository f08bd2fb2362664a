/*
 * Serializable row of ranking data with nine fields and plain accessors. level is the only int and
 * defaults to 0; every other field is a string that stays null until set.
 */
package com.galmeto.base.bean;

import java.io.Serializable;

public class RankingListModel implements Serializable {
    private String avatar;
    private String diff_numval;
    private String familyname;
    /**
     * Because level is an int, an entry whose level was never set cannot be told apart from one
     * set to 0.
     */
    private int level;
    private String newStar;
    private String nickname;
    /**
     * numval and diff_numval are strings, so ordering rows by them needs parsing. Comparing them
     * as strings would put "10" before "9".
     */
    private String numval;
    private String star;
    private String uid;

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
