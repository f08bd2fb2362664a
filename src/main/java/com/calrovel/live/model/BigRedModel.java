package com.calrovel.live.model;

import com.galmeto.base.bean.live.LiveModel;

import java.io.Serializable;

/**
 * A server-wide red packet or big-prize notice (IM normal_bigRed). type 1 is a red packet sent
 * in live_info's room, 2 a plain text notice; total_coins is set for a big prize.
 */
public class BigRedModel implements Serializable {
    private int type;
    private String nickname;
    private String content;
    private String total_coins;
    private LiveModel live_info;
    private boolean live;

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

    public LiveModel getLive_info() {
        return live_info;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }
}
