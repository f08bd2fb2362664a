/*
 * Holds values as plain fields with getters and setters, mixing int, long, String and a List of
 * Strings.
 */
package com.galmeto.base.bean.live;

import java.io.Serializable;
import java.util.List;

public class StartLiveModel implements Serializable {


    /**
     * rid : 501780
     * star : 502200
     * xanchor : 1
     * vip_level : 0
     * can_receive_pk : 0
     * expireDoubleLevel : 0
     */

    private int rid;
    /**
     * pushres, countGainCoins, tostMsg and steamurl have no entry in the sample above, so it gives
     * no example value for them.
     */
    private String pushres;
    private String star;
    private String xanchor;
    private String vip_level;
    /**
     * A String even though the sample shows 0, so test it with equals("0") or parse it rather than
     * comparing it as a number.
     */
    private String can_receive_pk;
    /**
     * A long, so values beyond the int range fit; it is 0 when never set.
     */
    private long expireDoubleLevel;
    private int countGainCoins;
    private String tostMsg;
    /**
     * Declared as List, so serializing the model works only when the list assigned here is a
     * Serializable implementation such as ArrayList; getSteamurl returns that same list object.
     */
    private List<String> steamurl;

    public String getCan_receive_pk() {
        return can_receive_pk;
    }

    public int getCountGainCoins() {
        return countGainCoins;
    }

    public long getExpireDoubleLevel() {
        return expireDoubleLevel;
    }

    public String getPushres() {
        return pushres;
    }

    public int getRid() {
        return rid;
    }

    public String getStar() {
        return star;
    }

    public List<String> getSteamurl() {
        return steamurl;
    }

    public String getTostMsg() {
        return tostMsg;
    }

    public String getVip_level() {
        return vip_level;
    }

    public String getXanchor() {
        return xanchor;
    }

    public void setCan_receive_pk(String can_receive_pk) {
        this.can_receive_pk = can_receive_pk;
    }

    public void setCountGainCoins(int countGainCoins) {
        this.countGainCoins = countGainCoins;
    }

    public void setExpireDoubleLevel(long expireDoubleLevel) {
        this.expireDoubleLevel = expireDoubleLevel;
    }

    public void setPushres(String pushres) {
        this.pushres = pushres;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setSteamurl(List<String> steamurl) {
        this.steamurl = steamurl;
    }

    public void setTostMsg(String tostMsg) {
        this.tostMsg = tostMsg;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public void setXanchor(String xanchor) {
        this.xanchor = xanchor;
    }
}
