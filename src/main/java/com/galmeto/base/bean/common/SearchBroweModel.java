/*
 * Pairs a LiveModel with an int status in a Serializable bean; status reads 0 until set, and
 * serializing the bean also serializes the LiveModel it holds.
 */
package com.galmeto.base.bean.common;

import com.galmeto.base.bean.live.LiveModel;

import java.io.Serializable;

public class SearchBroweModel implements Serializable {
    private LiveModel livedata;
    private int status;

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
