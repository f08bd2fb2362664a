/*
 * Pairs a uid with an isOpenVoice String; the constructor sets both, and setters can change them
 * later.
 */
package com.galmeto.base.bean.live;

/**
 * 正在接听的观众
 */

public class VoiceAudienceModel {
    String uid;
    /**
     * isOpenVoice is a String, not a boolean, so callers test it by comparing text; these
     * package-private fields can also be read directly within this package.
     */
    String isOpenVoice;

    public VoiceAudienceModel(String uid, String isOpenVoice) {
        this.uid = uid;
        this.isOpenVoice = isOpenVoice;
    }

    public String getIsOpenVoice() {
        return isOpenVoice;
    }

    public String getUid() {
        return uid;
    }

    public void setIsOpenVoice(String isOpenVoice) {
        this.isOpenVoice = isOpenVoice;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
