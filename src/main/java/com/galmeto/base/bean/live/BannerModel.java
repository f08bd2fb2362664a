/*
 * Holds four banner strings and implements both Serializable and Parcelable, so it can be put into
 * a Bundle or Intent through either interface. The Parcel constructor reads the strings in the
 * same order that writeToParcel writes them: title, img, href, flag.
 */
package com.galmeto.base.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BannerModel implements Serializable, Parcelable {
    private String title;
    private String img;
    private String href;
    private String flag;

    /**
     * This is the only constructor, and it is protected. In ordinary code outside this package and
     * its subclasses, instances come from CREATOR or from Java deserialization, and
     * deserialization does not run this constructor.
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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(img);
        dest.writeString(href);
        dest.writeString(flag);
    }
}
