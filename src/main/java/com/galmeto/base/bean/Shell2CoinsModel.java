package com.galmeto.base.bean;

import java.io.Serializable;

/**
 * Groups coin, cash, cashouted and shell values in a Serializable bean, set and read through plain
 * accessors.
 */
public class Shell2CoinsModel implements Serializable {

    /**
     * All four values are strings, so arithmetic or comparison needs parsing and handling of null
     * for a field never set.
     */
    private String coin;
    private String cash;
    private String cashouted;
    private String shell;

    public String getCash() {
        return cash;
    }

    public String getCashouted() {
        return cashouted;
    }

    public String getCoin() {
        return coin;
    }

    public String getShell() {
        return shell;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public void setCashouted(String cashouted) {
        this.cashouted = cashouted;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setShell(String shell) {
        this.shell = shell;
    }
}
