/*
 * Holds one boolean, read through isIs_living, which reads false until setIs_living(true) is
 * called.
 */
package com.calrovel.live.model;

import java.io.Serializable;

/**
 * 判断是否在直播
 */
public class IsLiveModel implements Serializable {


    private boolean is_living;

    public boolean isIs_living() {
        return is_living;
    }

    public void setIs_living(boolean is_living) {
        this.is_living = is_living;
    }
}
