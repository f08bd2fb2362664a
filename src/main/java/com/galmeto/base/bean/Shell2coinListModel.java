/*
 * Pairs a coin value with a shell value as two strings in a Serializable bean, with no conversion
 * or validation.
 */
package com.galmeto.base.bean;

import java.io.Serializable;

public class Shell2coinListModel implements Serializable {
    private String coin;
    private String shell;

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
