/*
 * Carries what is needed to show one gift being sent: the gift's id, price, image and flags, the
 * sender's avatar, level and name, and the receiver's name and id. The makeGiftAnimationModel
 * overloads fill it in from a GiftModel and a UserInfoModel, turning GiftModel's string fields
 * into ints and booleans. They never read or change the instance they are called on; each returns
 * a new object, so any instance can serve as the factory. The class and its nested DataBean are
 * Serializable, so a filled model can travel whole through Java serialization.
 */
package com.galmeto.base.bean.live;

import com.galmeto.base.bean.user.UserInfoModel;

import java.io.Serializable;

public class GiftAnimationModel implements Serializable {

    /**
     * id : 1
     * multi_click : 1
     * is_luck : 1
     * data : {"mutil":"1","medals":"1目前最热","showMsg":"1"}
     * isUp : 1
     * userIconUrl :
     * cid : 1
     * level : 1
     * price : 1
     * vipLevel : 1
     * userName : 1
     * name : 1
     * giftCount : 1         礼物数量
     * giftAmount : 1        自己赠送的礼物价值
     */


    public int id;
    //是否可多次连送
    public boolean multi_click;
    //是否是幸运礼物
    public boolean is_luck;
    /**
     * Set only by the two longer factories, which assign the caller's DataBean reference directly,
     * or through setData. The three-argument factory leaves it null, so toString then prints
     * "data=null".
     */
    public DataBean data;
    /**
     * No factory sets this, so it stays 0 unless setIsUp is called.
     */
    public int isUp;
    //在线用户头像
    public String userIconUrl;
    //礼物分类id
    public int cid;
    //图片
    public String img;
    //用户等级  亲密度那边的等级
    public String level;
    //价格
    public int price;
    //vip等级
    public String vipLevel;
    //土豪名字
    public String userName;
    //礼物名字
    public String name;

    //礼物数量
    public int giftCount;
    //礼物的总价值
    public int giftAmount;

    /**
     * Every factory copies this from userInfoModel.getUid().
     */
    public int uid;

    //土豪名字
    public String otherName;
    //土豪id
    public String otherUserId;
    /**
     * All three factories copy this from GiftModel.getSvga(). It is the only private field that
     * toString includes.
     */
    private String svga;
    //土豪接收礼物名字
    private String receiveId;
    //动画类型
    private int animatorType;
    //该礼物是否幸运星
    private boolean is_luckStarMode = false;
    //当前进入直播间如果是该礼物的中奖者
    private boolean is_MyluckStar = false;
    /**
     * Copied as the same string from GiftModel.charge_assign by every factory, with no parsing.
     */
    private String charge_assign;
    /**
     * Neither this nor daily_points is filled by a factory; only the setters write them.
     */
    private String daily_shell;
    private String daily_points;
    /**
     * Left at 0 by every factory until setmAddTime is called.
     */
    private long mAddTime; //本条信息的产生时间
    /**
     * Starts true for every new instance, including those the factories build, and changes only
     * through setLiver.
     */
    private boolean isLiver = true; //是否包含主播部分
    //每日礼物是否可以更新每日积分那一块
    private boolean canUpdate_dailyPoints = false;
    //是否是神秘礼物
    private boolean isSecretGift = false;

    public int getAnimatorType() {
        return animatorType;
    }

    public String getCharge_assign() {
        return charge_assign;
    }

    public int getCid() {
        return cid;
    }

    public String getDaily_points() {
        return daily_points;
    }

    public String getDaily_shell() {
        return daily_shell;
    }

    public DataBean getData() {
        return data;
    }

    public int getGiftAmount() {
        return giftAmount;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getIsUp() {
        return isUp;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getOtherName() {
        return otherName;
    }

    public String getOtherUserId() {
        return otherUserId;
    }

    /**
     * Returns the same otherName field as getOtherName, just as setOthersName and setOtherName
     * both write that one field.
     */
    public String getOthersName() {
        return otherName;
    }

    public int getPrice() {
        return price;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public String getSvga() {
        return svga;
    }

    public int getUid() {
        return uid;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public long getmAddTime() {
        return mAddTime;
    }

    public boolean isCanUpdate_dailyPoints() {
        return canUpdate_dailyPoints;
    }

    public boolean isIs_MyluckStar() {
        return is_MyluckStar;
    }

    public boolean isIs_luck() {
        return is_luck;
    }

    public boolean isIs_luckStarMode() {
        return is_luckStarMode;
    }

    public boolean isLiver() {
        return isLiver;
    }

    public boolean isMulti_click() {
        return multi_click;
    }

    public boolean isSecretGift() {
        return isSecretGift;
    }

    /**
     * Returns the same is_luck field as isIs_luck.
     */
    public boolean is_luck() {
        return is_luck;
    }

    /**
     * Shortest factory: it leaves multi_click and is_luck false, giftCount and giftAmount 0, and
     * data null. The gift id and price must be decimal integer strings, because Integer.valueOf
     * throws NumberFormatException on null or on other text. Example: id "35" and price "20000"
     * become 35 and 20000.
     */
    public GiftAnimationModel makeGiftAnimationModel(GiftModel giftModel, String othersName, UserInfoModel userInfoModel, String otherUserId) {
        GiftAnimationModel model = new GiftAnimationModel();
        model.setId(Integer.valueOf(giftModel.getId()));
        model.setCharge_assign(giftModel.getCharge_assign());
        model.setUserIconUrl(userInfoModel.getAvatar());
        // Only cid is null-checked in this factory: null gives 0 and "16" gives 16, but
        // non-numeric text still throws NumberFormatException.
        model.setCid(giftModel.getCid() == null ? 0 : Integer.valueOf(giftModel.getCid()));
        model.setImg(giftModel.getImg());
        model.setPrice(Integer.valueOf(giftModel.getPrice()));
        // The level is stored as text, so a level of 12 becomes "12".
        model.setLevel(String.valueOf(userInfoModel.getLevel()));
        model.setVipLevel(userInfoModel.getVip_level());
        model.setUserName(userInfoModel.getNickname());
        model.setName(giftModel.getName());
        model.setUid(userInfoModel.getUid());
        // Writes the otherName field, the same one setOtherName writes.
        model.setOthersName(othersName);
        model.setOtherUserId(otherUserId);
        model.setSvga(giftModel.getSvga());
        return model;
    }

    public void setAnimatorType(int animatorType) {
        this.animatorType = animatorType;
    }

    public void setCanUpdate_dailyPoints(boolean canUpdate_dailyPoints) {
        this.canUpdate_dailyPoints = canUpdate_dailyPoints;
    }

    public void setCharge_assign(String charge_assign) {
        this.charge_assign = charge_assign;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setDaily_points(String daily_points) {
        this.daily_points = daily_points;
    }

    public void setDaily_shell(String daily_shell) {
        this.daily_shell = daily_shell;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setGiftAmount(int giftAmount) {
        this.giftAmount = giftAmount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIsUp(int isUp) {
        this.isUp = isUp;
    }

    public void setIs_MyluckStar(boolean is_MyluckStar) {
        this.is_MyluckStar = is_MyluckStar;
    }

    public void setIs_luck(boolean is_luck) {
        this.is_luck = is_luck;
    }

    public void setIs_luckStarMode(boolean is_luckStarMode) {
        this.is_luckStarMode = is_luckStarMode;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLiver(boolean liver) {
        isLiver = liver;
    }

    public void setMulti_click(boolean multi_click) {
        this.multi_click = multi_click;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    public void setOthersName(String othersName) {
        otherName = othersName;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public void setSecretGift(boolean secretGift) {
        isSecretGift = secretGift;
    }

    public void setSvga(String svga) {
        this.svga = svga;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setmAddTime(long mAddTime) {
        this.mAddTime = mAddTime;
    }

    @Override
    public String toString() {
        // Leaves out uid, otherName, otherUserId and every private field except svga.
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

    /**
     * Fills the same fields as the three-argument factory plus data, the two flags, giftAmount and
     * giftCount. Here cid has no null check, so a null cid throws NumberFormatException.
     * giftAmount is parsed from string and giftCount is taken from i unchanged. Example: string
     * "40000" with i 2 stores giftAmount 40000 and giftCount 2.
     */
    public GiftAnimationModel makeGiftAnimationModel(DataBean dataBean, GiftModel giftModel, String othersName, UserInfoModel userInfoModel, String string, int i,String otherUserId) {
        GiftAnimationModel model = new GiftAnimationModel();
        model.data = dataBean;
        model.setId(Integer.valueOf(giftModel.getId()));
        // Only the exact text "0" turns the flag off, so "1" or "2" both give true. The flag
        // string must not be null, because equals is called on it. The is_luck check below follows
        // the same rule.
        if (giftModel.getMulti_click().equals("0")) {
            model.setMulti_click(false);
        } else {
            model.setMulti_click(true);
        }
        if (giftModel.getIs_luck().equals("0")) {
            model.setIs_luck(false);
        } else {
            model.setIs_luck(true);
        }
        model.setCharge_assign(giftModel.getCharge_assign());
        model.setUserIconUrl(userInfoModel.getAvatar());
        model.setCid(Integer.valueOf(giftModel.getCid()));
        model.setImg(giftModel.getImg());
        model.setPrice(Integer.valueOf(giftModel.getPrice()));
        model.setLevel(String.valueOf(userInfoModel.getLevel()));
        model.setVipLevel(userInfoModel.getVip_level());
        model.setUserName(userInfoModel.getNickname());
        model.setName(giftModel.getName());
        // Integer.valueOf throws NumberFormatException unless string is a decimal integer that
        // fits in an int.
        model.setGiftAmount(Integer.valueOf(string));
        model.setGiftCount(i);
        model.setUid(userInfoModel.getUid());
        model.setOthersName(othersName);
        model.setOtherUserId(otherUserId);
        model.setSvga(giftModel.getSvga());
        return model;
    }

    /**
     * Builds the same model as the seven-argument overload, except that it takes no receiver name.
     * The same parsing rules apply to id, cid, price, string and the two flags.
     */
    public GiftAnimationModel makeGiftAnimationModel(DataBean dataBean, GiftModel giftModel, UserInfoModel userInfoModel, String string, int i,String otherUserId) {
        GiftAnimationModel model = new GiftAnimationModel();
        model.data = dataBean;
        model.setId(Integer.valueOf(giftModel.getId()));
        if (giftModel.getMulti_click().equals("0")) {
            model.setMulti_click(false);
        } else {
            model.setMulti_click(true);
        }
        if (giftModel.getIs_luck().equals("0")) {
            model.setIs_luck(false);
        } else {
            model.setIs_luck(true);
        }
        model.setCharge_assign(giftModel.getCharge_assign());
        model.setUserIconUrl(userInfoModel.getAvatar());
        model.setCid(Integer.valueOf(giftModel.getCid()));
        model.setImg(giftModel.getImg());
        model.setPrice(Integer.valueOf(giftModel.getPrice()));
        model.setLevel(String.valueOf(userInfoModel.getLevel()));
        model.setVipLevel(userInfoModel.getVip_level());
        model.setUserName(userInfoModel.getNickname());
        model.setName(giftModel.getName());
        model.setGiftAmount(Integer.valueOf(string));
        model.setGiftCount(i);
        model.setUid(userInfoModel.getUid());
        // setOthersName is not called here, so otherName stays null on models from this overload.
        model.setOtherUserId(otherUserId);
        model.setSvga(giftModel.getSvga());
        return model;
    }

    /**
     * Holds three strings in the shape of the data example above. The setters or the
     * three-argument constructor fill them.
     */
    public static class DataBean implements Serializable {
        /**
         * mutil : 1
         * medals : 1目前最热
         * showMsg : 1
         */

        private String mutil;
        private String medals;
        private String showMsg;

        /**
         * Needed because declaring the three-argument constructor removes the implicit no-argument
         * one.
         */
        public DataBean() {
        }

        public String getMedals() {
            return medals;
        }

        public String getMutil() {
            return mutil;
        }

        public String getShowMsg() {
            return showMsg;
        }


        public void setMedals(String medals) {
            this.medals = medals;
        }

        public void setMutil(String mutil) {
            this.mutil = mutil;
        }

        public void setShowMsg(String showMsg) {
            this.showMsg = showMsg;
        }

        public DataBean(String mutil, String medals, String showMsg) {
            this.mutil = mutil;
            this.medals = medals;
            this.showMsg = showMsg;
        }

    }
}
