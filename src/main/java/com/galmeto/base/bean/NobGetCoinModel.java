/*
 * Serializable record of five values with getters and setters. getSuccess is the only int and
 * defaults to 0 when never set, while the four strings default to null.
 */
package com.galmeto.base.bean;

import java.io.Serializable;

public class NobGetCoinModel implements Serializable {
    private String getCoin;
    /**
     * Kept as an int rather than a boolean, so any number passed to the setter is stored
     * unchanged.
     */
    private int getSuccess;
    private String msg;
    private String vip_level;
    private String vip_name;

    public String getGetCoin() {
        return getCoin;
    }

    public int getGetSuccess() {
        return getSuccess;
    }

    public String getMsg() {
        return msg;
    }

    public String getVip_level() {
        return vip_level;
    }

    public String getVip_name() {
        return vip_name;
    }

    public void setGetCoin(String getCoin) {
        this.getCoin = getCoin;
    }

    public void setGetSuccess(int getSuccess) {
        this.getSuccess = getSuccess;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public void setVip_name(String vip_name) {
        this.vip_name = vip_name;
    }
}
