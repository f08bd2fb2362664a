/*
 * Holds a set of flags and values for one user in a live room, such as gift value, follow and
 * block flags, role flags, levels, points, PK state and a red package count, plus a nested gift
 * item bean and a reward model. The class is both Serializable and Parcelable; writeToParcel and
 * the Parcel constructor carry eighteen of its fields in one fixed order. The Parcel constructor
 * is the only constructor declared, so Java supplies no no-arg constructor. Apart from toString,
 * which prints six fields, the methods only store and return values.
 */
package com.galmeto.base.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.galmeto.base.bean.RewardInfoModel;

import java.io.Serializable;

public class EntenModel implements Serializable, Parcelable {

    /**
     * cheapest_grab_info : {"agent_assign":"30","charge_assign":"0.5","comment":"专治各种不服,给不同的人用不同颜色的口水！让好朋友遭殃！自己不遭殃~","cid":"2","getcoin":"9","grab_name":"粉纸巾","id":"9","img":"20/4skoyeqnqxp396n.png","is_luck":"1","multi_click":"7","price":"1","svga":"20/kz557ta0c6y2cj9.svga","weight":"50"}
     * has_send_gift : false
     * followed : false
     * giftValue : 0
     * is_blacked : false
     */

    private RewardInfoModel starReward;
    private String star;
    private long giftValue;
    private CheapestGrabInfoBean cheapest_grab_info;
    private boolean has_send_gift;
    private boolean isOnPKing;
    private int pk_ptime;
    private String daily_points;
    private boolean followed;
    private String level;
    private boolean is_blacked;
    private String vip_level;
    private boolean ismanager;
    private boolean my_agent;
    // 红包数量
    private int redPackageNum;
    /**
     * The "" start value lasts only until the Parcel constructor overwrites it with the string
     * read back, which is null if null was written, and setAccumulate_points can also store null.
     */
    private String accumulate_points = "";
    private boolean isNoWords;//该用户是否被禁言
    private boolean isNewAgent;
    private boolean is_viceAgent;//用户被任命成为副管理
    private boolean isLiveManage; //直播或PK中是否具有管理权限
    private String is_live;
    private boolean isPotential;

    private String newStar;// 用户升级显示的星星个数

    protected EntenModel(Parcel in) {
        // Reads must follow writeToParcel field for field and type for type: readLong, then a
        // byte, then a string, and so on. A read of the wrong width or out of order shifts every
        // later read, so fields must be added or moved in both methods together.
        giftValue = in.readLong();
        // Each boolean travels as one byte: writeToParcel stores 1 for true and 0 for false, and
        // any nonzero byte reads back as true, so followed=true becomes byte 1 and then true
        // again.
        followed = in.readByte() != 0;
        vip_level = in.readString();
        ismanager = in.readByte() != 0;
        my_agent = in.readByte() != 0;
        accumulate_points = in.readString();
        isNoWords = in.readByte() != 0;
        isNewAgent = in.readByte() != 0;
        is_viceAgent = in.readByte() != 0;
        isLiveManage = in.readByte() != 0;
        star = in.readString();
        level = in.readString();
        daily_points = in.readString();
        is_live = in.readString();
        isPotential = in.readByte() != 0;
        redPackageNum = in.readInt();
        isOnPKing = in.readByte() != 0;
        pk_ptime = in.readInt();
    }

    /**
     * The Android framework finds this public static CREATOR field by name to rebuild EntenModel
     * instances from a Parcel; newArray(size) returns an array of null slots.
     */
    public static final Creator<EntenModel> CREATOR = new Creator<EntenModel>() {
        @Override
        public EntenModel createFromParcel(Parcel in) {
            return new EntenModel(in);
        }

        @Override
        public EntenModel[] newArray(int size) {
            return new EntenModel[size];
        }
    };

    public String getDaily_points() {
        return daily_points;
    }

    public void setDaily_points(String daily_points) {
        this.daily_points = daily_points;
    }

    public String getIs_live() {
        return is_live;
    }

    public void setIs_live(String is_live) {
        this.is_live = is_live;
    }

    public int getPk_ptime() {
        return pk_ptime;
    }

    public void setPk_ptime(int pk_ptime) {
        this.pk_ptime = pk_ptime;
    }

    /**
     * The setter is named setOnPKing, so bean-style tools that go through accessors see a property
     * named onPKing, not isOnPKing.
     */
    public boolean isOnPKing() {
        return isOnPKing;
    }

    public void setOnPKing(boolean onPKing) {
        isOnPKing = onPKing;
    }

    public boolean isPotential() {
        return isPotential;
    }

    public void setPotential(boolean potential) {
        isPotential = potential;
    }

    public int getRedPackageNum() {
        return redPackageNum;
    }

    public void setRedPackageNum(int redPackageNum) {
        this.redPackageNum = redPackageNum;
    }

    public boolean isLiveManage() {
        return isLiveManage;
    }

    public void setLiveManage(boolean liveManage) {
        isLiveManage = liveManage;
    }

    public String getAccumulate_points() {
        return accumulate_points;
    }

    public void setAccumulate_points(String accumulate_points) {
        this.accumulate_points = accumulate_points;
    }

    public boolean isNoWords() {
        return isNoWords;
    }

    public void setNoWords(boolean noWords) {
        isNoWords = noWords;
    }

    public RewardInfoModel getStarReward() {
        return starReward;
    }

    public void setStarReward(RewardInfoModel starReward) {
        this.starReward = starReward;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getNewStar() {
        return newStar;
    }

    public void setNewStar(String newStar) {
        this.newStar = newStar;
    }

    public boolean isNewAgent() {
        return isNewAgent;
    }

    public void setNewAgent(boolean newAgent) {
        isNewAgent = newAgent;
    }

    public boolean is_viceAgent() {
        return is_viceAgent;
    }

    public void setIs_viceAgent(boolean is_viceAgent) {
        this.is_viceAgent = is_viceAgent;

    }

    /**
     * getVipLevel and setVipLevel use a camel-case name for the vip_level field, so tools that
     * match accessors to field names will not pair them.
     */
    public String getVipLevel() {
        return vip_level;
    }

    public void setVipLevel(String vipLevel) {
        this.vip_level = vipLevel;
    }

    public boolean isMy_agent() {
        return my_agent;
    }

    public void setMy_agent(boolean my_agent) {
        this.my_agent = my_agent;
    }

    public boolean isIsmanager() {
        return ismanager;
    }

    public void setIsmanager(boolean ismanager) {
        this.ismanager = ismanager;
    }

    public long getGiftValue() {
        return giftValue;
    }

    public void setGiftValue(long giftValue) {
        this.giftValue = giftValue;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }


    public boolean isHas_send_gift() {
        return has_send_gift;
    }

    public void setHas_send_gift(boolean has_send_gift) {
        this.has_send_gift = has_send_gift;
    }

    public boolean isIs_blacked() {
        return is_blacked;
    }

    public void setIs_blacked(boolean is_blacked) {
        this.is_blacked = is_blacked;
    }

    @Override
    public String toString() {
        return "EntenModel{" +
                "giftValue=" + giftValue +
                ", followed=" + followed +
                ", vipLevel='" + vip_level + '\'' +
                ", ismanager=" + ismanager +
                ", my_agent=" + my_agent +
                ", accumulate_points='" + accumulate_points + '\'' +
                '}';
    }

    /**
     * Returns the nested bean as stored; after a Parcel round trip it is null, because the Parcel
     * constructor never sets it.
     */
    public CheapestGrabInfoBean getCheapest_grab_info() {
        return cheapest_grab_info;
    }

    public void setCheapest_grab_info(CheapestGrabInfoBean cheapest_grab_info) {
        this.cheapest_grab_info = cheapest_grab_info;
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eighteen values in the fixed order that the Parcel constructor mirrors: booleans
     * become single bytes of 1 or 0, strings go through writeString, which also accepts null, and
     * the flags argument i is unused.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.giftValue);
        parcel.writeByte((byte) (this.followed ? 1 : 0));
        parcel.writeString(this.vip_level);
        parcel.writeByte((byte) (this.ismanager ? 1 : 0));
        parcel.writeByte((byte) (this.my_agent ? 1 : 0));
        parcel.writeString(this.accumulate_points);
        parcel.writeByte((byte) (this.isNoWords ? 1 : 0));
        parcel.writeByte((byte) (this.isNewAgent ? 1 : 0));
        parcel.writeByte((byte) (this.is_viceAgent ? 1 : 0));
        parcel.writeByte((byte) (this.isLiveManage ? 1 : 0));
        parcel.writeString(this.star);
        parcel.writeString(this.level);
        parcel.writeString(this.daily_points);
        parcel.writeString(this.is_live);
        parcel.writeByte((byte) (this.isPotential ? 1 : 0));
        parcel.writeInt(this.redPackageNum);
        parcel.writeByte((byte) (this.isOnPKing ? 1 : 0));
        parcel.writeInt(this.pk_ptime);
    }

    /**
     * Gift item details. Every value, including numeric ones such as price, weight and
     * charge_assign, is kept as a String exactly as the server sends it. Parse before any
     * arithmetic, and handle null or a malformed value. This bean is Serializable but not
     * Parcelable, so it is carried by Java serialization and not by a Parcel round trip.
     */
    public static class CheapestGrabInfoBean implements Serializable {
        /**
         * agent_assign : 30
         * charge_assign : 0.5
         * comment : 专治各种不服,给不同的人用不同颜色的口水！让好朋友遭殃！自己不遭殃~
         * cid : 2
         * getcoin : 9
         * grab_name : 粉纸巾
         * id : 9
         * img : 20/4skoyeqnqxp396n.png
         * is_luck : 1
         * multi_click : 7
         * price : 1
         * svga : 20/kz557ta0c6y2cj9.svga
         * weight : 50
         */

        private String agent_assign;
        /**
         * charge_assign can hold a fraction, such as 0.5 in the sample, so an integer parse of it
         * fails and a decimal parse is needed.
         */
        private String charge_assign;
        private String comment;
        private String cid;
        private String getcoin;
        private String grab_name;
        private String id;
        /**
         * img and svga hold relative paths like the sample values and are stored as given; nothing
         * here joins them with a base path.
         */
        private String img;
        /**
         * is_luck is text such as "1" in the sample, so compare it as a string or parse it; it is
         * null until set.
         */
        private String is_luck;
        private String multi_click;
        private String price;
        private String svga;
        private String weight;

        public String getAgent_assign() {
            return agent_assign;
        }

        public void setAgent_assign(String agent_assign) {
            this.agent_assign = agent_assign;
        }

        public String getCharge_assign() {
            return charge_assign;
        }

        public void setCharge_assign(String charge_assign) {
            this.charge_assign = charge_assign;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getGetcoin() {
            return getcoin;
        }

        public void setGetcoin(String getcoin) {
            this.getcoin = getcoin;
        }

        public String getGrab_name() {
            return grab_name;
        }

        public void setGrab_name(String grab_name) {
            this.grab_name = grab_name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getIs_luck() {
            return is_luck;
        }

        public void setIs_luck(String is_luck) {
            this.is_luck = is_luck;
        }

        public String getMulti_click() {
            return multi_click;
        }

        public void setMulti_click(String multi_click) {
            this.multi_click = multi_click;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSvga() {
            return svga;
        }

        public void setSvga(String svga) {
            this.svga = svga;
        }

        public String getWeight() {
            return weight;
        }

        /**
         * weight is text like "50" in the sample; the setter stores any string without checking
         * that it is numeric.
         */
        public void setWeight(String weight) {
            this.weight = weight;
        }
    }
}
