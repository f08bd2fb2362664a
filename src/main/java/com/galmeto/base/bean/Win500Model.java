/*
 * Plain bean of two int fields, uid and mutil, each reading 0 until set.
 */
package com.galmeto.base.bean;

public class Win500Model {

    private int uid;
    private int mutil;

    public int getMutil() {
        return mutil;
    }

    public int getUid() {
        return uid;
    }

    public void setMutil(int mutil) {
        this.mutil = mutil;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
