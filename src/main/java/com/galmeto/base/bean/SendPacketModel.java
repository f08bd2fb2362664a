/*
 * Carries the myCoins string as a Parcelable: writeToParcel writes it, and CREATOR rebuilds the
 * object through the protected constructor, which reads the same single string back.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SendPacketModel implements Parcelable {

    /**
     * Kept as text, so a caller needing a number must parse it and handle null.
     */
    private String myCoins;

    protected SendPacketModel(Parcel in) {
        myCoins = in.readString();
    }

    public String getMyCoins() {
        return myCoins;
    }

    public void setMyCoins(String myCoins) {
        this.myCoins = myCoins;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(myCoins);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SendPacketModel> CREATOR = new Creator<SendPacketModel>() {
        @Override
        public SendPacketModel createFromParcel(Parcel in) {
            return new SendPacketModel(in);
        }

        @Override
        public SendPacketModel[] newArray(int size) {
            return new SendPacketModel[size];
        }
    };
}
