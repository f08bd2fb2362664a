/*
 * Parcelable pair of an int, red_min_num, and a string, red_minMoney. writeToParcel writes them
 * and the Parcel constructor reads them back in the same int-then-string order.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RedConfigModel implements Parcelable {
    private int red_min_num;
    private String red_minMoney;

    /**
     * The order matters across types. If the model holds 3 and "1.00", the parcel contains the int
     * 3 followed by the string, and reading the string first would misread the data.
     */
    protected RedConfigModel(Parcel in) {
        red_min_num = in.readInt();
        red_minMoney = in.readString();
    }

    public static final Creator<RedConfigModel> CREATOR = new Creator<RedConfigModel>() {
        @Override
        public RedConfigModel createFromParcel(Parcel in) {
            return new RedConfigModel(in);
        }

        @Override
        public RedConfigModel[] newArray(int size) {
            return new RedConfigModel[size];
        }
    };

    public String getRed_minMoney() {
        return red_minMoney;
    }

    public int getRed_min_num() {
        return red_min_num;
    }

    public void setRed_minMoney(String red_minMoney) {
        this.red_minMoney = red_minMoney;
    }

    public void setRed_min_num(int red_min_num) {
        this.red_min_num = red_min_num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(red_min_num);
        dest.writeString(red_minMoney);
    }
}
