package com.calrovel.live.model;

/**
 * Holds the sender and receiver names and ids, a gift name and an svgaUrl for a gift animation,
 * all as strings. It only stores values and is not Serializable.
 */
public class BagGiftAnimModel {
    private String sendName;
    private String reciveName;
    private String sendId;
    private String reciveId;
    private String giftName;
    private String svgaUrl;

    public String getGiftName() {
        return giftName;
    }

    public String getReciveId() {
        return reciveId;
    }

    public String getReciveName() {
        return reciveName;
    }

    public String getSendId() {
        return sendId;
    }

    public String getSendName() {
        return sendName;
    }

    public String getSvgaUrl() {
        return svgaUrl;
    }

    /**
     * Sets giftName although the method is spelled setGifeName, so code that looks up a setter by
     * the property name giftName will not find it.
     */
    public void setGifeName(String giftName) {
        this.giftName = giftName;
    }

    public void setReciveId(String reciveId) {
        this.reciveId = reciveId;
    }

    public void setReciveName(String reciveName) {
        this.reciveName = reciveName;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public void setSvgaUrl(String svgaUrl) {
        this.svgaUrl = svgaUrl;
    }
}
