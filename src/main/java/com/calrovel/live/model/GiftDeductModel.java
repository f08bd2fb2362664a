/*
 * Holds a uid together with shell and gain amounts as strings, and renders all three as text
 * through toString.
 */
package com.calrovel.live.model;

import java.io.Serializable;

public class GiftDeductModel implements Serializable {

    private String uid;
    private String shell;
    private String gain;

    public String getGain() {
        return gain;
    }

    public String getShell() {
        return shell;
    }

    public String getUid() {
        return uid;
    }

    public void setGain(String gain) {
        this.gain = gain;
    }

    public void setShell(String shell) {
        this.shell = shell;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // String concatenation prints unset fields as null: uid "7", shell unset and gain "3" give
        // GiftDeductModel{uid='7', shell='null', gain='3'}.
        return "GiftDeductModel{" +
                "uid='" + uid + '\'' +
                ", shell='" + shell + '\'' +
                ", gain='" + gain + '\'' +
                '}';
    }
}
