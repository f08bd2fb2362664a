/*
 * Holds a user's balance figures, all as Strings (cash, cashout, todayCash, coin, cashOuted,
 * shell), plus a pub_agent flag. Callers must parse the amounts themselves and handle null for any
 * field not yet set.
 */
package com.calrovel.live.model;

import java.io.Serializable;

public class MyCapitalModel implements Serializable {

    private String cash;
    private String cashout;
    private String todayCash;
    private String coin;
    private String cashOuted;
    private String shell;
    /**
     * The only non-String field; it is false until set.
     */
    private boolean pub_agent;

    public boolean isPub_agent() {
        return pub_agent;
    }

    public void setPub_agent(boolean pub_agent) {
        this.pub_agent = pub_agent;
    }

    public String getCashout() {
        return cashout;
    }

    public void setCashout(String cashout) {
        this.cashout = cashout;
    }

    public String getTodayCash() {
        return todayCash;
    }

    public void setTodayCash(String todayCash) {
        this.todayCash = todayCash;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getCashOuted() {
        return cashOuted;
    }

    public void setCashOuted(String cashOuted) {
        this.cashOuted = cashOuted;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getShell() {
        return shell;
    }

    public void setShell(String shell) {
        this.shell = shell;
    }

}
