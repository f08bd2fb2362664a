/*
 * Wraps one needTip string and makes it Parcelable. CREATOR rebuilds an instance by calling the
 * Parcel constructor, which reads the string that writeToParcel wrote.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginSelectModel implements Parcelable {
    private String needTip;

    /**
     * The only constructor reads from a Parcel, so instances are normally obtained through CREATOR
     * when unparcelling.
     */
    protected LoginSelectModel(Parcel in) {
        needTip = in.readString();
    }

    public static final Creator<LoginSelectModel> CREATOR = new Creator<LoginSelectModel>() {
        @Override
        public LoginSelectModel createFromParcel(Parcel in) {
            return new LoginSelectModel(in);
        }

        @Override
        public LoginSelectModel[] newArray(int size) {
            return new LoginSelectModel[size];
        }
    };

    public String getNeedTip() {
        return needTip;
    }

    public void setNeedTip(String needTip) {
        this.needTip = needTip;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(needTip);
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
