/*
 * Plain mutable holder for two strings, account and psd, with no validation and no Parcelable or
 * Serializable support.
 */
package com.galmeto.base.bean.safenum;

/**
 * Describe: (我的靓号)
 */
public class MySafeNumModel {

    private String account;
    private String psd;

    public String getAccount() {
        return account;
    }

    public String getPsd() {
        return psd;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPsd(String psd) {
        this.psd = psd;
    }
}
