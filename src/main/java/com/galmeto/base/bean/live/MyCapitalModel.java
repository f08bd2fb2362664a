/*
 * Holds a set of account values as Strings plus one boolean, each behind a plain getter and setter
 * pair.
 */
package com.galmeto.base.bean.live;

import java.io.Serializable;

public class MyCapitalModel implements Serializable {
    /**
     * Every amount here, including cash, coin and todayCash, is a String, so any arithmetic needs
     * parsing first: Integer.parseInt("12") gives 12, while null or "" throws
     * NumberFormatException.
     */
    private String cashOuted;
    private String cash;
    private String cashout;
    private String shell;
    /**
     * The only non-String field, so it never holds null; it stays false until setPub_agent(true)
     * runs.
     */
    private boolean pub_agent;
    private String coin;
    private String vip_level;
    private String todayCash;

    public String getCash() {
        return cash;
    }

    public String getCashOuted() {
        return cashOuted;
    }

    public String getCashout() {
        return cashout;
    }

    public String getCoin() {
        return coin;
    }

    public String getShell() {
        return shell;
    }

    public String getTodayCash() {
        return todayCash;
    }

    public String getVip_level() {
        return vip_level;
    }

    public boolean isPub_agent() {
        return pub_agent;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public void setCashOuted(String cashOuted) {
        this.cashOuted = cashOuted;
    }

    public void setCashout(String cashout) {
        this.cashout = cashout;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setPub_agent(boolean pub_agent) {
        this.pub_agent = pub_agent;
    }

    public void setShell(String shell) {
        this.shell = shell;
    }

    public void setTodayCash(String todayCash) {
        this.todayCash = todayCash;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }
}
