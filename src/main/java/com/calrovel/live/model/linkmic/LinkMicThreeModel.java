/*
 * Serializable holder, nested in the link request and response models, for the second
 * participant's uid, play address and stream address. The accessors follow the lowercase-t field
 * names, which gives getters such as gettUid.
 */
package com.calrovel.live.model.linkmic;

import java.io.Serializable;

/**
 * 麦房连第三人 Model
 */

public class LinkMicThreeModel implements Serializable {

    /**
     * tUid : 连第二人UID
     * tAccelerateUrl : 连第二人播放地址
     * tSteamUrl : 连第二人流地址
     */

    private String tUid;
    private String tAccelerateUrl;
    private String tSteamUrl;

    public String gettUid() {
        return tUid;
    }

    public void settUid(String tUid) {
        this.tUid = tUid;
    }

    public String gettAccelerateUrl() {
        return tAccelerateUrl;
    }

    public void settAccelerateUrl(String tAccelerateUrl) {
        this.tAccelerateUrl = tAccelerateUrl;
    }

    public String gettSteamUrl() {
        return tSteamUrl;
    }

    public void settSteamUrl(String tSteamUrl) {
        this.tSteamUrl = tSteamUrl;
    }
}
