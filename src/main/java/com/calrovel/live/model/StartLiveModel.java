/*
 * Carries values tied to starting a live session (xanchor, pushres, rid, steamurl, VIP level,
 * star, expireDoubleLevel and countGainCoins) with plain accessors and no logic. Strings and the
 * list stay null until set, and the numeric fields stay 0.
 */
package com.calrovel.live.model;

import java.io.Serializable;
import java.util.List;

public class StartLiveModel implements Serializable {

    private String xanchor;
    private String pushres;
    private int rid;
    /**
     * getSteamurl returns this same list object rather than a copy, so changes a caller makes to
     * it show up in this model.
     */
    private List<String> steamurl;
    private String vip_level;
    private String star;
    /**
     * A long, unlike the int fields, so it can hold values beyond the int range.
     */
    private long expireDoubleLevel;
    private int countGainCoins;


    public int getCountGainCoins() {
        return countGainCoins;
    }

    public void setCountGainCoins(int countGainCoins) {
        this.countGainCoins = countGainCoins;
    }

    public long getExpireDoubleLevel() {
        return expireDoubleLevel;
    }

    public void setExpireDoubleLevel(long expireDoubleLevel) {
        this.expireDoubleLevel = expireDoubleLevel;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public String getXanchor() {
        return xanchor;
    }

    public void setXanchor(String xanchor) {
        this.xanchor = xanchor;
    }

    public String getPushres() {
        return pushres;
    }

    public void setPushres(String pushres) {
        this.pushres = pushres;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public List<String> getSteamurl() {
        return steamurl;
    }

    public void setSteamurl(List<String> steamurl) {
        this.steamurl = steamurl;
    }
}
