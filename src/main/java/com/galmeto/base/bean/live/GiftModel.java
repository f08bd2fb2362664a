/*
 * Describes one gift, keeping ids, price and the flags as strings that the GiftAnimationModel
 * factories later parse. The gift can be passed between Android components as a Parcelable or
 * through Java serialization. writeToParcel and the Parcel constructor must handle the fields in
 * exactly the same order, and CREATOR is the entry the Parcelable mechanism uses to rebuild
 * instances. Equality depends only on id, cid and name.
 */
package com.galmeto.base.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class GiftModel implements Parcelable, Serializable {
    public int getVipLimit() {
        return vipLimit;
    }

    /**
     * Defaults to 0 and is written last to the parcel, after rewardType.
     */
    private int vipLimit = 0;
    /**
     * charge_assign : {"user":"[0-99]","agent":0}
     * id : 35
     * cid : 16
     * name : 天涯共此时
     * price : 20000
     * multi_click : 1
     * is_luck : 0
     * comment : xxxx
     */

    private String id;
    private String cid;
    private String name;
    private String img;
    private String price;
    //1-可连送 0不可
    private String multi_click;
    //1-幸运 0非幸运
    private String is_luck;
    private String charge_assign;
    private String comment;
    private String svga;
    //是否被选中
    private boolean select;
    //由cid去查自身数量
    private String count;
    //礼物类型(显示的时候后缀 个, 座, 辆, 艘)
    private String rewardType;

    public GiftModel() {
    }

    public String getCharge_assign() {
        return charge_assign;
    }

    public String getCid() {
        return cid;
    }

    public String getComment() {
        return comment;
    }

    public String getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getIs_luck() {
        return is_luck;
    }

    public String getMulti_click() {
        return multi_click;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getRewardType() {
        return rewardType;
    }

    public String getSvga() {
        return svga;
    }

    public boolean isSelect() {
        return select;
    }

    public void setCharge_assign(String charge_assign) {
        this.charge_assign = charge_assign;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIs_luck(String is_luck) {
        this.is_luck = is_luck;
    }

    public void setMulti_click(String multi_click) {
        this.multi_click = multi_click;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSvga(String svga) {
        this.svga = svga;
    }

    public void setVipLimit(int vipLimit) {
        this.vipLimit = vipLimit;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GiftModel)) {
            return false;
        }
        GiftModel giftModel = (GiftModel) obj;
        return id.equals(giftModel.id) && cid.equals(giftModel.cid) && name.equals(giftModel.name);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.cid);
        dest.writeString(this.name);
        dest.writeString(this.img);
        dest.writeString(this.price);
        dest.writeString(this.multi_click);
        dest.writeString(this.is_luck);
        dest.writeString(this.charge_assign);
        dest.writeString(this.comment);
        dest.writeString(this.svga);
        // The boolean goes in as one byte, 1 or 0, and is read back as true for any non-zero byte.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        dest.writeString(this.count);
        dest.writeString(this.rewardType);
        dest.writeInt(this.vipLimit);
    }

    /**
     * Reads values back in the same order they were written. Swapping two reads, for example id
     * and cid, would silently exchange their values, because all the fields are strings.
     */
    protected GiftModel(Parcel in) {
        this.id = in.readString();
        this.cid = in.readString();
        this.name = in.readString();
        this.img = in.readString();
        this.price = in.readString();
        this.multi_click = in.readString();
        this.is_luck = in.readString();
        this.charge_assign = in.readString();
        this.comment = in.readString();
        this.svga = in.readString();
        this.select = in.readByte() != 0;
        this.count = in.readString();
        this.rewardType = in.readString();
        this.vipLimit = in.readInt();
    }

    /**
     * Parcelable needs this public static field named CREATOR. newArray returns an array of the
     * given size with every slot null.
     */
    public static final Creator<GiftModel> CREATOR = new Creator<GiftModel>() {
        @Override
        public GiftModel createFromParcel(Parcel source) {
            return new GiftModel(source);
        }

        @Override
        public GiftModel[] newArray(int size) {
            return new GiftModel[size];
        }
    };
}
