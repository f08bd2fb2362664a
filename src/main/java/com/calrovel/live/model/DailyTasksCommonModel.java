/*
 * Holds one daily task, of either the watch or the share kind, as plain getters and setters.
 * Nothing is derived here; the screen that shows it reads status and ratio as they are.
 */
package com.calrovel.live.model;

import java.io.Serializable;

/**
 * A daily task of either kind (cate "watch" or "share") in one shape: its reward, text, target
 * (inx), state (1 = reward ready) and how far along it is (ratio, 0..1).
 */
public class DailyTasksCommonModel implements Serializable {
    private String coins;
    private String desctxt;
    private int inx;
    /**
     * Only 1 has a meaning given here: the reward can be claimed.
     */
    private int status;
    private String cate;
    /**
     * Fraction done. For example, 0.5 is half way.
     */
    private double ratio;

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public String getDesctxt() {
        return desctxt;
    }

    public void setDesctxt(String desctxt) {
        this.desctxt = desctxt;
    }

    public int getInx() {
        return inx;
    }

    public void setInx(int inx) {
        this.inx = inx;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }
}
