/*
 * Carries the body of two room IM notices as a serializable value. The type decides which of the
 * fields apply. Everything is read only, except the isLive flag.
 */
package com.calrovel.live.model;

import com.galmeto.base.bean.live.LiveModel;

import java.io.Serializable;

/**
 * The body of the IM commands normal_bigRed and normal_sanguo_big_prize: who sent a red packet
 * (type 1, in the room live_info) or a plain notice (type 2, content), or who won total_coins in
 * the game.
 */
public class BigRedModel implements Serializable {
    private int type;
    private String nickname;
    private String content;
    private String total_coins;
    /**
     * The only field with a setter; all others are read only.
     */
    private boolean isLive;
    private LiveModel live_info;

    public int getType() {
        return type;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getTotal_coins() {
        return total_coins;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public LiveModel getLive_info() {
        return live_info;
    }
}
