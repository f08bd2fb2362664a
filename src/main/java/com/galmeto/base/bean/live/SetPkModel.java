/*
 * Holds the day's PK-receiving setting as a string flag.
 */
package com.galmeto.base.bean.live;

/**
 * Answer of closeTodayReceivePK: type "1" means PK requests are refused for today, "0" that they
 * are received again.
 */
public class SetPkModel {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
