/*
 * Holds one cash-out record; status and money stay as text.
 */
package com.calrovel.live.model;

import java.io.Serializable;

/**
 * One cash-out record: when it was applied for (date, a timestamp), its status text and the amount.
 */
public class WithdrawalsModel implements Serializable {

    /**
     * A timestamp as a long.
     */
    private long date;
    private String status;
    private String money;

    public long getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getMoney() {
        return money;
    }
}
