/*
 * Serializable wrapper around a single boolean, yaMedals, with accessors and a toString used for
 * debugging output.
 */
package com.calrovel.live.model;

import java.io.Serializable;

public class ShareModel implements Serializable {

    private boolean yaMedals;

    public boolean isYaMedals() {
        return yaMedals;
    }

    public void setYaMedals(boolean yaMedals) {
        this.yaMedals = yaMedals;
    }

    @Override
    public String toString() {
        return "ShareModel{" +
                "yaMedals=" + yaMedals +
                '}';
    }
}
