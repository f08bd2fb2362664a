/*
 * Carries one gift message: category id, sender and receiver names, gift name, count, multiple and
 * price as strings, plus an int type, through plain getters and setters.
 */
package com.calrovel.live.model;

import java.io.Serializable;

/**
 * 礼物详情信息实体类
 */
public class GiftInfoMsgModel implements Serializable {


    private String cid;//礼物分类id
    private String senderName;//投送者昵称
    private String receiveName;//接受者昵称
    private String giftName;//礼物名字
    /**
     * Count and multiple are text, so any total built from them must parse each one first; "3" and
     * "2" give 6 only after Integer.parseInt on both.
     */
    private String giftCount;//礼物个数
    private String multiple;//礼物倍数
    private String price;
    /**
     * The only non-string field in the class; it reads 0 when never set.
     */
    private int type;


    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getGiftCount() {
        return giftCount;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getMultiple() {
        return multiple;
    }

    public String getPrice() {
        return price;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public String getSenderName() {
        return senderName;
    }

    public int getType() {
        return type;
    }

    public void setGiftCount(String giftCount) {
        this.giftCount = giftCount;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setMultiple(String multiple) {
        this.multiple = multiple;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints only the names, count and multiple. cid, price and type are left out, so two
        // messages that differ only in those print the same text.
        return "GiftInfoMsgModel{" +
                "senderName='" + senderName + '\'' +
                ", giftName='" + giftName + '\'' +
                ", receiveName='" + receiveName + '\'' +
                ", giftCount='" + giftCount + '\'' +
                ", multiple='" + multiple + '\'' +
                '}';
    }
}
