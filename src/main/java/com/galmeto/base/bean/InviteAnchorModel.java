/*
 * Carries a single code string between Android components by implementing Parcelable.
 * writeToParcel writes the string, and the Parcel constructor, reached through CREATOR, reads it
 * back, so a null code comes back as null.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class InviteAnchorModel implements Parcelable {
    private String code;

    protected InviteAnchorModel(Parcel in) {
        code = in.readString();
    }

    public static final Creator<InviteAnchorModel> CREATOR = new Creator<InviteAnchorModel>() {
        @Override
        public InviteAnchorModel createFromParcel(Parcel in) {
            return new InviteAnchorModel(in);
        }

        @Override
        public InviteAnchorModel[] newArray(int size) {
            return new InviteAnchorModel[size];
        }
    };

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Exactly one value is written, so the constructor must go on reading exactly one string.
        dest.writeString(code);
    }
}
