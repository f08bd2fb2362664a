/*
 * Carries the coin_remain and coin_box strings through an Android Parcel. The write order,
 * coin_remain then coin_box, is the reverse of the field declarations and must match the Parcel
 * constructor.
 */
package com.galmeto.base.bean.safely;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describe: (存入 & 取出)
 */
public class SaveAndDrawCoinModel implements Parcelable {

    private String coin_remain;
    private String coin_box;

    /**
     * Reads the two strings in the same order writeToParcel wrote them. Since both are strings, a
     * mismatched order would swap the values without raising any error.
     */
    protected SaveAndDrawCoinModel(Parcel in) {
        coin_remain = in.readString();
        coin_box = in.readString();
    }

    public static final Creator<SaveAndDrawCoinModel> CREATOR = new Creator<SaveAndDrawCoinModel>() {
        @Override
        public SaveAndDrawCoinModel createFromParcel(Parcel in) {
            return new SaveAndDrawCoinModel(in);
        }

        @Override
        public SaveAndDrawCoinModel[] newArray(int size) {
            return new SaveAndDrawCoinModel[size];
        }
    };

    public String getCoin_box() {
        return coin_box;
    }

    public String getCoin_remain() {
        return coin_remain;
    }

    public void setCoin_box(String coin_box) {
        this.coin_box = coin_box;
    }

    public void setCoin_remain(String coin_remain) {
        this.coin_remain = coin_remain;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(coin_remain);
        dest.writeString(coin_box);
    }
}
