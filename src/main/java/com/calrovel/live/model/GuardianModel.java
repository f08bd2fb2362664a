/*
 * Holds a guardian's profile and amount values as strings, on top of whatever CommonModel
 * supplies, reached only through getters and setters.
 */
package com.calrovel.live.model;

import com.calrovel.live.model.base.CommonModel;

import java.io.Serializable;

/**
 * All twelve fields declared here are non-transient Strings, so each one is part of this class's
 * serialized form.
 */
public class GuardianModel extends CommonModel implements Serializable {

    private String uid;
    private String avatar;
    private String nickname;
    private String level;
    /**
     * amount is text, so parse it before comparing; as strings, "100" sorts before "20".
     */
    private String amount;
    private String ouid;
    private String concern;
    private String fans;
    private String sign;
    private String sex;
    private String age;
    /**
     * Read and written through getAnchorLevel and setAnchorLevel, with no getStar or setStar. Code
     * that maps by field name therefore sees star, while code that maps by bean property sees
     * anchorLevel; keep both in mind when renaming.
     */
    private String star;

    public String getAge() {
        return age;
    }

    public String getAmount() {
        return amount;
    }

    public String getAnchorLevel() {
        return star;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getConcern() {
        return concern;
    }

    public String getFans() {
        return fans;
    }

    public String getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOuid() {
        return ouid;
    }

    public String getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public String getUid() {
        return uid;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAnchorLevel(String star) {
        this.star = star;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setConcern(String concern) {
        this.concern = concern;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOuid(String ouid) {
        this.ouid = ouid;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
