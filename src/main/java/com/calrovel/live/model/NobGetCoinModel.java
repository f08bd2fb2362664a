/*
 * Carries the result of a coin-claim request: a message, a coin amount, a VIP level and a VIP name
 * as strings, and an int success code, each behind a plain getter and setter.
 */
package com.calrovel.live.model;

import java.io.Serializable;

public class NobGetCoinModel  implements Serializable {

    private String msg;
    private String getCoin;
    private String vip_level;
    private String vip_name;

    //是否领取成功
    private int getSuccess;

    public String getGetCoin() {
        return getCoin;
    }

    /**
     * Returns the raw int as stored; nothing here maps it to true or false, so callers decide
     * which value means success.
     */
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
