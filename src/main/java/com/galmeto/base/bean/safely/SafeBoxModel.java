/*
 * Holds box and remaining coin amounts as strings, a phone number and four flags, and moves them
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor share one
 * fixed sequence: a byte, three strings, then three bytes. Both sides must list the fields in
 * exactly the same order.
 */
package com.galmeto.base.bean.safely;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describe: (保险箱-首页)
 */
public class SafeBoxModel implements Parcelable {

    /**
     * Starts false, but the Parcel constructor overwrites it with the first byte it reads.
     */
    private boolean hasBox = false;
    private String coin_box;
    private String coin_remain;
    private boolean has_set_safety_account;
    private boolean is_locked;
    private String cellphone;
    private boolean is_bind_weixin;

    /**
     * Read order differs from declaration order and must mirror writeToParcel. Swapping two byte
     * reads would silently put, for example, the is_locked value into is_bind_weixin.
     */
    protected SafeBoxModel(Parcel in) {
        hasBox = in.readByte() != 0;
        coin_box = in.readString();
        coin_remain = in.readString();
        cellphone = in.readString();
        is_locked = in.readByte() != 0;
        is_bind_weixin = in.readByte() != 0;
        has_set_safety_account = in.readByte() != 0;
    }

    public static final Creator<SafeBoxModel> CREATOR = new Creator<SafeBoxModel>() {
        @Override
        public SafeBoxModel createFromParcel(Parcel in) {
            return new SafeBoxModel(in);
        }

        @Override
        public SafeBoxModel[] newArray(int size) {
            return new SafeBoxModel[size];
        }
    };

    public boolean isHasBox() {
        return hasBox;
    }

    /**
     * Amounts are kept as strings exactly as set, so callers must parse them before doing
     * arithmetic.
     */
    public String getCoin_box() {
        return coin_box;
    }

    public String getCoin_remain() {
        return coin_remain;
    }

    public void setHasBox(boolean hasBox) {
        this.hasBox = hasBox;
    }

    public void setCoin_box(String coin_box) {
        this.coin_box = coin_box;
    }

    public void setCoin_remain(String coin_remain) {
        this.coin_remain = coin_remain;
    }

    public boolean isHas_set_safety_account() {
        return has_set_safety_account;
    }

    public boolean isIs_locked() {
        return is_locked;
    }

    public String getCellphone() {
        return cellphone;
    }

    public boolean isIs_bind_weixin() {
        return is_bind_weixin;
    }

    public void setHas_set_safety_account(boolean has_set_safety_account) {
        this.has_set_safety_account = has_set_safety_account;
    }

    public void setIs_locked(boolean is_locked) {
        this.is_locked = is_locked;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setIs_bind_weixin(boolean is_bind_weixin) {
        this.is_bind_weixin = is_bind_weixin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean becomes one byte, 1 for true and 0 for false. The constructor treats any
        // non-zero byte as true.
        dest.writeByte((byte) (hasBox ? 1 : 0));
        dest.writeString(coin_box);
        dest.writeString(coin_remain);
        dest.writeString(cellphone);
        dest.writeByte((byte) (is_locked ? 1 : 0));
        dest.writeByte((byte) (is_bind_weixin ? 1 : 0));
        dest.writeByte((byte) (has_set_safety_account ? 1 : 0));
    }
}
