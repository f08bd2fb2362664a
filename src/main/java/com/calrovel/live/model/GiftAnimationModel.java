/*
 * Carries what is needed to show one gift-sending event: the gift's id, image and svga reference,
 * the sender's avatar, name, level and VIP level, the count and amount sent, and the receiver. The
 * two makeGiftAnimationModel overloads build a new instance from a GiftModel, whose numeric fields
 * arrive as strings and are parsed here, and from the sender's UserInfoModel. The nested DataBean
 * carries extra strings attached to the event and is Serializable like the outer class, so the
 * whole model serializes.
 */
package com.calrovel.live.model;

import com.galmeto.base.bean.user.UserInfoModel;

import java.io.Serializable;

public class GiftAnimationModel implements Serializable{

    /**
     * Most fields are public and also have accessors, so they can be written either way; the
     * factories go through the setters for every field except data, which they assign directly.
     */
    public int id;
    public boolean multi_click;
    public boolean is_luck;
    private String charge_assign;

    /**
     * DataBean is Serializable, so a model whose data is non-null can be serialized.
     */
    public DataBean data;
    public int isUp;
    public String userIconUrl;
    public int cid;
    public String img;
    public String level;
    public int price;
    public String vipLevel;
    public String userName;
    public String name;
    /**
     * giftCount is taken as an int from the caller, while giftAmount is parsed from a string in
     * the factories.
     */
    public int giftCount;
    public int giftAmount;
    public int uid;
    private String svga;
    private int animatorType;
    /**
     * Only the second factory overload sets this; the first leaves it null. Its accessors are
     * named getOthersName and setOthersName, with an extra s.
     */
    public String otherName;
    public String otherUserId;
    private String receiveId;
    /**
     * Neither factory sets this, so it stays 0 until setmAddTime is called.
     */
    private long mAddTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getIsUp() {
        return isUp;
    }

    public boolean isMulti_click() {
        return multi_click;
    }

    public void setMulti_click(boolean multi_click) {
        this.multi_click = multi_click;
    }

    public void setIsUp(int isUp) {
        this.isUp = isUp;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean is_luck() {
        return is_luck;
    }

    public void setIs_luck(boolean is_luck) {
        this.is_luck = is_luck;
    }

    public String getCharge_assign() {
        return charge_assign;
    }

    public void setCharge_assign(String charge_assign) {
        this.charge_assign = charge_assign;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getGiftAmount() {
        return giftAmount;
    }

    public void setGiftAmount(int giftAmount) {
        this.giftAmount = giftAmount;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getOthersName() {
        return otherName;
    }

    public void setOthersName(String otherName) {
        this.otherName = otherName;
    }

    public String getOtherUserId() {
        return otherUserId;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    /**
     * Returns the same field as is_luck().
     */
    public boolean isIs_luck() {
        return is_luck;
    }

    public int getAnimatorType() {
        return animatorType;
    }

    public void setAnimatorType(int animatorType) {
        this.animatorType = animatorType;
    }

    public String getSvga() {
        return svga;
    }

    public void setSvga(String svga) {
        this.svga = svga;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public long getmAddTime() {
        return mAddTime;
    }

    public void setmAddTime(long mAddTime) {
        this.mAddTime = mAddTime;
    }

    /**
     * Builds and returns a new instance rather than filling this one, so the fields of the object
     * it is called on stay untouched. Gift id, cid, price and the giftAmount argument go through
     * Integer.valueOf, which throws NumberFormatException for text that is not a decimal int; for
     * example, a price of "100" becomes 100, but "" or "1.5" stops the build. otherName stays null
     * and receiveId stays unset; the receiver is identified only by otherId.
     */
    public GiftAnimationModel makeGiftAnimationModel(DataBean data, GiftModel giftModel,UserInfoModel userInfoModel,String giftAmount,int giftCount,int isUp,String otherId){
        GiftAnimationModel giftAnimationModel = new GiftAnimationModel();
        giftAnimationModel.data = data;
        giftAnimationModel.setId(Integer.valueOf(giftModel.getId()));
        // Only the exact string "0" gives false; any other value, such as "1" or "", gives true,
        // and a null value throws NullPointerException because equals is called on it.
        if(giftModel.getMulti_click().equals("0")){
            giftAnimationModel.setMulti_click(false);
        }else{
            giftAnimationModel.setMulti_click(true);
        }
        // Same rule as multi_click: only "0" gives false.
        if(giftModel.getIs_luck().equals("0")){
            giftAnimationModel.setIs_luck(false);
        }else{
            giftAnimationModel.setIs_luck(true);
        }
        giftAnimationModel.setIsUp(isUp);
        giftAnimationModel.setCharge_assign(giftModel.getCharge_assign());
        giftAnimationModel.setUserIconUrl(userInfoModel.getAvatar());
        giftAnimationModel.setCid(Integer.valueOf(giftModel.getCid()));
        giftAnimationModel.setImg(giftModel.getImg());
        giftAnimationModel.setPrice(Integer.valueOf(giftModel.getPrice()));
        giftAnimationModel.setLevel(String.valueOf(userInfoModel.getLevel()));
        giftAnimationModel.setVipLevel(userInfoModel.getVip_level());
        giftAnimationModel.setUserName(userInfoModel.getNickname());
        giftAnimationModel.setName(giftModel.getName());
        giftAnimationModel.setGiftAmount(Integer.valueOf(giftAmount));
        giftAnimationModel.setGiftCount(giftCount);
        giftAnimationModel.setUid(userInfoModel.getUid());
        giftAnimationModel.setOtherUserId(otherId);
        giftAnimationModel.setSvga(giftModel.getSvga());
        return giftAnimationModel;
    }

    /**
     * Same mapping as the first overload, plus receiveName stored through setOthersName, with the
     * receiver id taken from individualUid. The charge_assign and isUp setters run in the opposite
     * order to the first overload, which changes nothing because each setter touches only its own
     * field.
     */
    public GiftAnimationModel makeGiftAnimationModel(DataBean data, GiftModel giftModel,String receiveName,UserInfoModel userInfoModel,String giftAmount,int giftCount,int isUp,String individualUid){
        GiftAnimationModel giftAnimationModel = new GiftAnimationModel();
        giftAnimationModel.data = data;
        giftAnimationModel.setId(Integer.valueOf(giftModel.getId()));
        if(giftModel.getMulti_click().equals("0")){
            giftAnimationModel.setMulti_click(false);
        }else{
            giftAnimationModel.setMulti_click(true);
        }
        if(giftModel.getIs_luck().equals("0")){
            giftAnimationModel.setIs_luck(false);
        }else{
            giftAnimationModel.setIs_luck(true);
        }

        giftAnimationModel.setCharge_assign(giftModel.getCharge_assign());
        giftAnimationModel.setIsUp(isUp);
        giftAnimationModel.setUserIconUrl(userInfoModel.getAvatar());
        giftAnimationModel.setCid(Integer.valueOf(giftModel.getCid()));
        giftAnimationModel.setImg(giftModel.getImg());
        giftAnimationModel.setPrice(Integer.valueOf(giftModel.getPrice()));
        giftAnimationModel.setLevel(String.valueOf(userInfoModel.getLevel()));
        giftAnimationModel.setVipLevel(userInfoModel.getVip_level());
        giftAnimationModel.setUserName(userInfoModel.getNickname());
        giftAnimationModel.setName(giftModel.getName());
        giftAnimationModel.setGiftAmount(Integer.valueOf(giftAmount));
        giftAnimationModel.setGiftCount(giftCount);
        giftAnimationModel.setUid(userInfoModel.getUid());
        giftAnimationModel.setOthersName(receiveName);
        giftAnimationModel.setOtherUserId(individualUid);
        giftAnimationModel.setSvga(giftModel.getSvga());

        return giftAnimationModel;
    }

    /**
     * Holds four strings, but getAnnounce/setAnnounce and getMedals/setMedals share the medals
     * field, so setting one replaces what the other returns; for example, setAnnounce("a")
     * followed by getMedals() yields "a".
     */
    public static class DataBean implements Serializable {
        private String medals;
        private String mutil;
        private String remainCoins;
        private String showMsg;

        public String getAnnounce() {
            return medals;
        }

        public void setAnnounce(String announce) {
            this.medals = announce;
        }

        public String getMutil() {
            return mutil;
        }

        public void setMutil(String mutil) {
            this.mutil = mutil;
        }

        public String getRemainCoins() {
            return remainCoins;
        }

        public void setRemainCoins(String remainCoins) {
            this.remainCoins = remainCoins;
        }

        public String getMedals() {
            return medals;
        }

        public void setMedals(String medals) {
            this.medals = medals;
        }

        public String getShowMsg() {
            return showMsg;
        }

        public void setShowMsg(String showMsg) {
            this.showMsg = showMsg;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "mutil='" + mutil + '\'' +
                    ", announce='" + mutil + '\'' +
                    ", showMsg='" + showMsg + '\'' +
                    '}';
        }
    }

    /**
     * Leaves out charge_assign, uid, otherName, otherUserId, receiveId, animatorType and mAddTime;
     * data is printed through DataBean's own toString.
     */
    @Override
    public String toString() {
        return "GiftAnimationModel{" +
                "id=" + id +
                ", multi_click=" + multi_click +
                ", is_luck=" + is_luck +
                ", data=" + data +
                ", isUp=" + isUp +
                ", userIconUrl='" + userIconUrl + '\'' +
                ", cid=" + cid +
                ", img='" + img + '\'' +
                ", level='" + level + '\'' +
                ", price=" + price +
                ", vipLevel='" + vipLevel + '\'' +
                ", userName='" + userName + '\'' +
                ", name='" + name + '\'' +
                ", giftCount=" + giftCount +
                ", giftAmount=" + giftAmount +
                ", svga=" + svga +
                '}';
    }
}
