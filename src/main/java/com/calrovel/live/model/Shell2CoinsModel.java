/*
 * Serializable holder for four string amounts: shell, cash, coin and cashouted. Because they are
 * strings, callers must parse them before doing arithmetic.
 */
package com.calrovel.live.model;

import java.io.Serializable;

public class Shell2CoinsModel implements Serializable {

    private String shell;
    private String cash;
    private String coin;
    private String cashouted;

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
