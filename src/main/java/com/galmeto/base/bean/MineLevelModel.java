/*
 * Holds three strings, lev, nextexp and exp, and moves them through Parcels in a fixed order.
 * writeToParcel writes lev, nextexp and exp, and the Parcel constructor reads them back in that
 * same sequence.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MineLevelModel implements Parcelable {
    private String lev;
    private String nextexp;
    private String exp;

    /**
     * Reads must follow the write order. Swapping two of these lines would put, say, the exp value
     * into nextexp with no error, because all three are strings.
     */
    protected MineLevelModel(Parcel in) {
        lev = in.readString();
        nextexp = in.readString();
        exp = in.readString();
    }

    public static final Creator<MineLevelModel> CREATOR = new Creator<MineLevelModel>() {
        @Override
        public MineLevelModel createFromParcel(Parcel in) {
            return new MineLevelModel(in);
        }

        @Override
        public MineLevelModel[] newArray(int size) {
            return new MineLevelModel[size];
        }
    };

    public String getExp() {
        return exp;
    }

    public String getLev() {
        return lev;
    }

    public String getNextexp() {
        return nextexp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public void setLev(String lev) {
        this.lev = lev;
    }

    public void setNextexp(String nextexp) {
        this.nextexp = nextexp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lev);
        dest.writeString(nextexp);
        dest.writeString(exp);
    }
}
