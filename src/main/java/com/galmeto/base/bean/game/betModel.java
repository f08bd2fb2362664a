/*
 * Holds the eight values shown in the sample below in a Serializable object with no logic.
 * coin_remain and chipin_amount are long, while every other number is int. Code that reads the two
 * long values must not narrow them to int.
 */
package com.galmeto.base.bean.game;

import java.io.Serializable;

public class betModel implements Serializable {

    /**
     * camp : 1
     * prid : 2
     * num : 1
     * coin_remain : 66465
     * chipin_amount : 201
     * ruck_remain : 3
     * yazhu : true
     * seq : 0
     */

    private int camp;
    private int prid;
    private int num;
    /**
     * long rather than int, so a balance such as the sample's 66465 can grow past 2147483647
     * without overflow. Assigning it to an int would truncate it.
     */
    private long coin_remain;
    private long chipin_amount;
    private int ruck_remain;
    /**
     * false until set, just as every int and long field starts at 0. A default value cannot be
     * told apart from a real zero or false.
     */
    private boolean yazhu;
    private int seq;

    public int getCamp() {
        return camp;
    }

    public long getChipin_amount() {
        return chipin_amount;
    }

    public long getCoin_remain() {
        return coin_remain;
    }

    public int getNum() {
        return num;
    }

    public int getPrid() {
        return prid;
    }

    public int getRuck_remain() {
        return ruck_remain;
    }

    public int getSeq() {
        return seq;
    }

    public boolean isYazhu() {
        return yazhu;
    }

    public void setCamp(int camp) {
        this.camp = camp;
    }

    public void setChipin_amount(long chipin_amount) {
        this.chipin_amount = chipin_amount;
    }

    public void setCoin_remain(long coin_remain) {
        this.coin_remain = coin_remain;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPrid(int prid) {
        this.prid = prid;
    }

    public void setRuck_remain(int ruck_remain) {
        this.ruck_remain = ruck_remain;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setYazhu(boolean yazhu) {
        this.yazhu = yazhu;
    }
}
