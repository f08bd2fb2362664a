/*
 * Serializable reply counterpart of LinkMicRequestModel. It keeps the responder's uid and the same
 * address fields and nested LinkMicThreeModel, but none of the profile fields. The accessors are
 * plain getters and setters.
 */
package com.calrovel.live.model.linkmic;

import java.io.Serializable;

/**
 * 麦房相应 Model
 */

public class LinkMicResponseModel implements Serializable {

    private String uid;
    private String accelerateUrl;       // 申请连第二人需要的 播放地址
    private String steamUrl;            // 申请连第三人 需要的 流地址
    private LinkMicThreeModel threeModel;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSteamUrl() {
        return steamUrl;
    }

    public void setSteamUrl(String steamUrl) {
        this.steamUrl = steamUrl;
    }

    public String getAccelerateUrl() {
        return accelerateUrl;
    }

    public void setAccelerateUrl(String accelerateUrl) {
        this.accelerateUrl = accelerateUrl;
    }

    public LinkMicThreeModel getThreeModel() {
        return threeModel;
    }

    public void setThreeModel(LinkMicThreeModel threeModel) {
        this.threeModel = threeModel;
    }
}
