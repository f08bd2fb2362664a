/*
 * Parcelable carrier for one string, ercode_image. writeToParcel writes it, and the Parcel
 * constructor, called through CREATOR, reads it back.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QrCodeModel implements Parcelable {
    private String ercode_image;

    protected QrCodeModel(Parcel in) {
        ercode_image = in.readString();
    }

    public static final Creator<QrCodeModel> CREATOR = new Creator<QrCodeModel>() {
        @Override
        public QrCodeModel createFromParcel(Parcel in) {
            return new QrCodeModel(in);
        }

        @Override
        public QrCodeModel[] newArray(int size) {
            return new QrCodeModel[size];
        }
    };

    public String getErcode_image() {
        return ercode_image;
    }

    public void setErcode_image(String ercode_image) {
        this.ercode_image = ercode_image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(ercode_image);
    }
}
