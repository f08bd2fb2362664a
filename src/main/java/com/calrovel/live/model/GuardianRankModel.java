/*
 * Holds one ranking row: identity and profile strings along with amount, total, level and
 * vip_level. A nested static LevelBean type holds three int values.
 */
package com.calrovel.live.model;

import java.io.Serializable;

/**
 * All thirteen fields are Strings, so an unset field reads null rather than 0.
 */
public class GuardianRankModel implements Serializable {

    /**
     * uid, amount and total are strings, so ranking rows by amount needs numeric parsing first; as
     * text, "900" sorts after "1000".
     */
    private String uid;
    private String amount;
    private String avatar;
    private String nickname;
    private String level;
    private String xanchor;
    private String age;
    private String sex;
    private String fans;
    private String concern;
    private String sign;
    private String total;
    /**
     * level and vip_level are stored separately, and this class does not derive either one from
     * the other.
     */
    private String vip_level;

    public String getAge() {
        return age;
    }

    public String getAmount() {
        return amount;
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

    public String getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public String getTotal() {
        return total;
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

    public void setAge(String age) {
        this.age = age;
    }

    public void setAmount(String amount) {
        this.amount = amount;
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

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTotal(String total) {
        this.total = total;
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

    /**
     * Three ints that read 0 when unset. Any ratio a caller forms from exp and nextexp, such as
     * 250 over 400 giving 0.625, needs a guard for a nextexp of 0.
     */
    public static class LevelBean {
        private int lev;
        private int exp;
        private int nextexp;

        public int getExp() {
            return exp;
        }

        public int getLev() {
            return lev;
        }

        public int getNextexp() {
            return nextexp;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        public void setLev(int lev) {
            this.lev = lev;
        }

        public void setNextexp(int nextexp) {
            this.nextexp = nextexp;
        }
    }
}
