/*
 * Holds per-user flags and counters (gift value, follow state, VIP level, role flags, star,
 * red-package count, PK state and a no-words flag) and lets them cross Android component
 * boundaries either through Java serialization or as a Parcelable. The getters and setters only
 * hold state. writeToParcel and the Parcel constructor are the two halves of one wire format and
 * must list the same fields in the same order. CREATOR is the entry point Android uses to rebuild
 * an instance.
 */
package com.calrovel.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class EntenModel implements Serializable, Parcelable {

    private long giftValue;
    private boolean followed;
    /**
     * The Parcel constructor is the only constructor declared, and this initializer runs before
     * its body, so the empty default is always replaced by whatever readString returns, including
     * null when null was written.
     */
    private String accumulate_points = "";
    private String vip_level;
    private boolean ismanager;
    private boolean my_agent;
    private boolean isNewAgent;
    private boolean is_viceAgent;
    private boolean isLiveManage;

    private String star;

    private boolean isPotential;

    private int redPackageNum;

    private boolean isOnPKing;
    private int pk_ptime;

    private boolean isNoWords;

    public boolean isNoWords() {
        return isNoWords;
    }

    public void setNoWords(boolean noWords) {
        isNoWords = noWords;
    }

    public boolean isOnPKing() {
        return isOnPKing;
    }

    public void setOnPKing(boolean onPKing) {
        isOnPKing = onPKing;
    }

    public int getPk_ptime() {
        return pk_ptime;
    }

    public void setPk_ptime(int pk_ptime) {
        this.pk_ptime = pk_ptime;
    }

    public int getRedPackageNum() {
        return redPackageNum;
    }

    public void setRedPackageNum(int redPackageNum) {
        this.redPackageNum = redPackageNum;
    }

    public boolean isPotential() {
        return isPotential;
    }

    public void setPotential(boolean potential) {
        isPotential = potential;
    }



    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public boolean isLiveManage() {
        return isLiveManage;
    }

    public void setLiveManage(boolean liveManage) {
        isLiveManage = liveManage;
    }

    public void setIs_viceAgent(boolean is_viceAgent) {
        this.is_viceAgent = is_viceAgent;
    }

    public boolean is_viceAgent(){
        return is_viceAgent;
    }

    public boolean isNewAgent() {
        return isNewAgent;
    }

    public void setNewAgent(boolean newAgent) {
        isNewAgent = newAgent;
    }

    public String getAccumulate_points() {
        return accumulate_points;
    }

    public void setAccumulate_points(String accumulate_points) {
        this.accumulate_points = accumulate_points;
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

    public String getVipLevel() {
        return vip_level;
    }

    public void setVipLevel(String vip_level) {
        this.vip_level = vip_level;
    }

    public boolean isIsmanager() {
        return ismanager;
    }

    public void setIsmanager(boolean ismanager) {
        this.ismanager = ismanager;
    }

    public boolean isMy_agent() {
        return my_agent;
    }

    public void setMy_agent(boolean my_agent) {
        this.my_agent = my_agent;
    }

    /**
     * Prints only six of the fifteen fields; the role, PK, star, no-words and red-package fields
     * are left out, so two instances that print alike can still differ.
     */
    @Override
    public String toString() {
        return "EntenModel{" +
                "giftValue=" + giftValue +
                ", followed=" + followed +
                ", vipLevel='" + vip_level + '\'' +
                ", ismanager=" + ismanager +
                ", my_agent=" + my_agent+
                ", accumulate_points='" + accumulate_points + '\'' +
                '}';
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors, which matches
     * writeToParcel writing only primitives and strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed order: each boolean as one byte (1 for true, 0 for false),
     * strings with writeString, and numbers as long or int. The Parcel constructor reads by
     * position, so a field added, removed or moved here must change at the same place there, or
     * later reads pick up bytes meant for other fields. For example, swapping the two writeInt
     * calls would bring redPackageNum back holding pk_ptime's value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.giftValue);
        dest.writeByte(this.followed ? (byte) 1 : (byte) 0);
        dest.writeString(this.vip_level);
        dest.writeByte(this.ismanager ? (byte) 1 : (byte) 0);
        dest.writeByte(this.my_agent ? (byte) 1 : (byte) 0);
        dest.writeString(this.accumulate_points);
        dest.writeByte(this.isNoWords ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNewAgent ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_viceAgent ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLiveManage ? (byte) 1 : (byte) 0);
        dest.writeString(this.star);
        dest.writeByte(this.isPotential ? (byte) 1 : (byte) 0);
        dest.writeInt(this.redPackageNum);
        dest.writeByte(this.isOnPKing ? (byte) 1 : (byte) 0);
        dest.writeInt(this.pk_ptime);
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them; any nonzero byte
     * decodes as true, so 1 reads back true and 0 reads back false. Being protected, it is
     * reachable from CREATOR, subclasses and this package.
     */
    protected EntenModel(Parcel in) {
        this.giftValue = in.readLong();
        this.followed = in.readByte() != 0;
        this.vip_level = in.readString();
        this.ismanager = in.readByte() != 0;
        this.my_agent = in.readByte() != 0;
        this.accumulate_points = in.readString();
        this.isNoWords = in.readByte() != 0;
        this.isNewAgent = in.readByte() != 0;
        this.is_viceAgent = in.readByte() != 0;
        this.isLiveManage = in.readByte() != 0;
        this.star = in.readString();
        this.isPotential = in.readByte() != 0;
        this.redPackageNum = in.readInt();
        this.isOnPKing = in.readByte() != 0;
        this.pk_ptime = in.readInt();
    }

    /**
     * Android finds this public static field by the name CREATOR when unparceling, so the name
     * must stay. createFromParcel delegates to the Parcel constructor, and newArray returns an
     * array whose slots are all null.
     */
    public static final Creator<EntenModel> CREATOR = new Creator<EntenModel>() {
        @Override
        public EntenModel createFromParcel(Parcel source) {
            return new EntenModel(source);
        }

        @Override
        public EntenModel[] newArray(int size) {
            return new EntenModel[size];
        }
    };
}
