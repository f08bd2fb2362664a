/*
 * Holds one banner's title, image, link and flag as strings, and can be passed both by Java
 * serialization and as a Parcelable. The parcel constructor reads the four strings in the same
 * order that writeToParcel writes them, so both methods must change together.
 */
package com.calrovel.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BannerModel implements Serializable,Parcelable {

    private String title;

    private String img;

    private String href;

    private String flag;

    /**
     * This is the only constructor, so instances are built from a parcel through CREATOR.
     */
    protected BannerModel(Parcel in) {
        title = in.readString();
        img = in.readString();
        href = in.readString();
        flag = in.readString();
    }

    public static final Creator<BannerModel> CREATOR = new Creator<BannerModel>() {
        @Override
        public BannerModel createFromParcel(Parcel in) {
            return new BannerModel(in);
        }

        @Override
        public BannerModel[] newArray(int size) {
            return new BannerModel[size];
        }
    };

    public String getFlag() {
        return flag;
    }

    public String getHref() {
        return href;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the value is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(img);
        parcel.writeString(href);
        parcel.writeString(flag);
    }
}
