package com.calrovel.live.model;

import java.io.Serializable;

/**
 * Serializable pair of shell and coin strings, which must be parsed before any arithmetic.
 */
public class Shell2coinListModel implements Serializable {

    private String shell;
    private String coin;


    public String getCoin() {
        return coin;
    }

    public String getShell() {
        return shell;
    }


    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setShell(String shell) {
        this.shell = shell;
    }
}
