/*
 * Serializable holder for two long values, inx and remain, exposed only through getters and
 * setters.
 */
package com.calrovel.live.model;

import java.io.Serializable;

public class SeedCoinModel implements Serializable {
    private long inx;
    private long remain;

    public long getInx() {
        return inx;
    }

    public long getRemain() {
        return remain;
    }

    public void setInx(long inx) {
        this.inx = inx;
    }

    public void setRemain(long remain) {
        this.remain = remain;
    }
}
