/*
 * Holds a lottery record as four numeric values and an image string, with no logic beyond getters
 * and setters.
 */
package com.calrovel.live.model;

import java.io.Serializable;

public class GameLotteryModel implements Serializable {


    private int camp;
    /**
     * This uid is an int, unlike the String uid in the other models here, so values must be
     * converted when moved between them; unset numeric fields read 0.
     */
    private int uid;
    private long hourMinute;
    private int prid;
    private String image;

    public int getCamp() {
        return camp;
    }

    public long getHourMinute() {
        return hourMinute;
    }

    public String getImage() {
        return image;
    }

    public int getPrid() {
        return prid;
    }

    public int getUid() {
        return uid;
    }

    public void setCamp(int camp) {
        this.camp = camp;
    }

    public void setHourMinute(long hourMinute) {
        this.hourMinute = hourMinute;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPrid(int prid) {
        this.prid = prid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
