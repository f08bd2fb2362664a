/*
 * Carries one int, wrong_times, across Android component boundaries as a Parcelable. CREATOR
 * rebuilds it by reading that single int back in the same place where writeToParcel wrote it.
 */
package com.galmeto.base.bean.safely;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describe: (取现错误返回体)
 */
public class PsdErrorModel implements Parcelable {

    private int wrong_times;

    /**
     * This is the only declared constructor, so there is no no-argument one. It reads the one int
     * that writeToParcel writes, so the two must change together.
     */
    protected PsdErrorModel(Parcel in) {
        wrong_times = in.readInt();
    }

    public static final Creator<PsdErrorModel> CREATOR = new Creator<PsdErrorModel>() {
        @Override
        public PsdErrorModel createFromParcel(Parcel in) {
            return new PsdErrorModel(in);
        }

        @Override
        public PsdErrorModel[] newArray(int size) {
            return new PsdErrorModel[size];
        }
    };

    public int getWrong_times() {
        return wrong_times;
    }

    public void setWrong_times(int wrong_times) {
        this.wrong_times = wrong_times;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(wrong_times);
    }
}
