/*
 * Carries the smsid string between Android components as a Parcelable: writeToParcel writes that
 * one string, and CREATOR rebuilds the object through the protected constructor, which reads it
 * back.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SecurityCodeModel implements Parcelable {

    private String smsid;

    /**
     * Must read exactly what writeToParcel writes, one string, or any later reads from the same
     * parcel would be misaligned.
     */
    protected SecurityCodeModel(Parcel in) {
        smsid = in.readString();
    }

    public String getSmsid() {
        return smsid;
    }

    public void setSmsid(String smsid) {
        this.smsid = smsid;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(smsid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SecurityCodeModel> CREATOR = new Creator<SecurityCodeModel>() {
        @Override
        public SecurityCodeModel createFromParcel(Parcel in) {
            return new SecurityCodeModel(in);
        }

        @Override
        public SecurityCodeModel[] newArray(int size) {
            return new SecurityCodeModel[size];
        }
    };
}
