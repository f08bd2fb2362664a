/*
 * Holds one shop item as six string fields and sends it between Android components as a
 * Parcelable. The Parcel constructor reads the six strings in exactly the order writeToParcel
 * writes them. Reordering or inserting a field on one side alone shifts every later value into the
 * wrong field. No type or length check catches the mismatch, because every slot is a string.
 */
package com.galmeto.base.bean.game;

import android.os.Parcel;
import android.os.Parcelable;

public class MyShopModel implements Parcelable {

    /**
     * svga :
     * prize : 5
     * type : 1
     */

    private String id;
    private String prop;
    private String img;
    private String svga;
    private String prize;
    private String type;

    /**
     * writeToParcel writes id, prop and img in that order. Swapping prop and img here alone would
     * put the image value into prop and the prop value into img, and nothing would report it.
     */
    protected MyShopModel(Parcel in) {
        id = in.readString();
        prop = in.readString();
        img = in.readString();
        svga = in.readString();
        prize = in.readString();
        type = in.readString();
    }

    public static final Creator<MyShopModel> CREATOR = new Creator<MyShopModel>() {
        @Override
        public MyShopModel createFromParcel(Parcel in) {
            return new MyShopModel(in);
        }

        @Override
        public MyShopModel[] newArray(int size) {
            return new MyShopModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getPrize() {
        return prize;
    }

    public String getProp() {
        return prop;
    }

    public String getSvga() {
        return svga;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public void setProp(String prop) {
        this.prop = prop;
    }

    public void setSvga(String svga) {
        this.svga = svga;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(prop);
        dest.writeString(img);
        dest.writeString(svga);
        dest.writeString(prize);
        dest.writeString(type);
    }
}
