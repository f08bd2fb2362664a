/*
 * Serializable pair of an int status and a LiveModel, with plain getters and setters and no logic
 * of its own.
 */
package com.calrovel.live.model;

import com.galmeto.base.bean.live.LiveModel;

import java.io.Serializable;

public class SearchBroweModel implements Serializable {
    private int status;
    private LiveModel livedata;

    public LiveModel getLivedata() {
        return livedata;
    }

    public int getStatus() {
        return status;
    }

    public void setLivedata(LiveModel livedata) {
        this.livedata = livedata;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
