/*
 * Holds a rank and an expiry time; the time is kept as a string and never parsed here.
 */
package com.galmeto.base.bean.live;

import java.io.Serializable;

public class HotRankModel implements Serializable {
    private int rank;
    private String plane_expire_time;


    public String getPlane_expire_time() {
        return plane_expire_time;
    }

    public int getRank() {
        return rank;
    }

    public void setPlane_expire_time(String plane_expire_time) {
        this.plane_expire_time = plane_expire_time;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
