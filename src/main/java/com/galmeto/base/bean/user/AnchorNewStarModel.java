/*
 * Serializable holder of one int, newStar, which is 0 until setNewStar is called.
 */
package com.galmeto.base.bean.user;

import java.io.Serializable;

/**
 * @Describe(主播分享)
 */
public class AnchorNewStarModel implements Serializable {

    private int newStar;

    public int getNewStar() {
        return newStar;
    }

    public void setNewStar(int newStar) {
        this.newStar = newStar;
    }
}
