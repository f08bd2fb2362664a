/*
 * Holds two balance strings, origin_remain and target_remain, and passes them between Android
 * components as a Parcelable. The constructor reads them in the order writeToParcel writes them,
 * origin first. Any new field must go at the same position in both methods.
 */
package com.galmeto.base.bean.game;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftExchangeModel implements Parcelable {
    /**
     * origin_remain : xxxxx
     * target_remain : xxxxxx
     */

    private String origin_remain;
    private String target_remain;

    public String getOrigin_remain() {
        return origin_remain;
    }

    public String getTarget_remain() {
        return target_remain;
    }

    public void setOrigin_remain(String origin_remain) {
        this.origin_remain = origin_remain;
    }

    public void setTarget_remain(String target_remain) {
        this.target_remain = target_remain;
    }

    protected GiftExchangeModel(Parcel in) {
        origin_remain = in.readString();
        target_remain = in.readString();
    }

    public static final Creator<GiftExchangeModel> CREATOR = new Creator<GiftExchangeModel>() {
        @Override
        public GiftExchangeModel createFromParcel(Parcel in) {
            return new GiftExchangeModel(in);
        }

        @Override
        public GiftExchangeModel[] newArray(int size) {
            return new GiftExchangeModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A parcel carries no field names, so writing target first would swap the two values on
        // the reading side.
        dest.writeString(origin_remain);
        dest.writeString(target_remain);
    }
}
