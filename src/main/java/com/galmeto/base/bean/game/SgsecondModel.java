/*
 * Holds a single integer sgsecond, set through its setter and usable with Java serialization.
 */
package com.galmeto.base.bean.game;

import java.io.Serializable;

public class SgsecondModel implements Serializable{

    /**
     * sgsecond : 123
     */

    private int sgsecond;

    public int getSgsecond() {
        return sgsecond;
    }

    public void setSgsecond(int sgsecond) {
        this.sgsecond = sgsecond;
    }
}
