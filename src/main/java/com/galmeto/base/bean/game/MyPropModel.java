/*
 * Holds a coin balance string, a list of integer multi values and a list of prop entries, and
 * sends them between Android components as a Parcelable. Both lists use Parcel's built-in list
 * helpers. The integers go through a plain list. The props go through a typed list that hands each
 * element to PropListBean's own CREATOR and writeToParcel.
 */
package com.galmeto.base.bean.game;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MyPropModel implements Parcelable {

    /**
     * coin_remain : xxxxxx
     */

    private String coin_remain;
    /**
     * multi : [1,2]
     */

    private List<Integer> multi;
    /**
     * prid : 3
     * num : 5
     * img :
     * prop : 车车
     * prize : 20
     */

    private List<PropListBean> prop_list;

    public String getCoin_remain() {
        return coin_remain;
    }

    public List<Integer> getMulti() {
        return multi;
    }

    public List<PropListBean> getProp_list() {
        return prop_list;
    }

    public void setCoin_remain(String coin_remain) {
        this.coin_remain = coin_remain;
    }

    /**
     * This is the only setter for multi; its name stays as it is.
     */
    public void setMultiLick(List<Integer> multi) {
        this.multi = multi;
    }

    public void setProp_list(List<PropListBean> prop_list) {
        this.prop_list = prop_list;
    }

    /**
     * Implements Parcelable on its own so that the outer class can write the list with
     * writeTypedList. Its six fields are read back in the order they are written: five strings,
     * then one byte.
     */
    public static class PropListBean implements Parcelable {
        private String prid;
        private String num;
        private String img;
        private String prop;
        private String prize;
        private boolean can_exchange;

        protected PropListBean(Parcel in) {
            prid = in.readString();
            num = in.readString();
            img = in.readString();
            prop = in.readString();
            prize = in.readString();
            // The boolean travels as one byte, 1 for true and 0 for false. Any non-zero byte reads
            // back as true.
            can_exchange = in.readByte() != 0;
        }

        public static final Creator<PropListBean> CREATOR = new Creator<PropListBean>() {
            @Override
            public PropListBean createFromParcel(Parcel in) {
                return new PropListBean(in);
            }

            @Override
            public PropListBean[] newArray(int size) {
                return new PropListBean[size];
            }
        };

        public String getImg() {
            return img;
        }

        public String getNum() {
            return num;
        }

        public String getPrid() {
            return prid;
        }

        public String getPrize() {
            return prize;
        }

        public String getProp() {
            return prop;
        }

        public boolean isCan_exchange() {
            return can_exchange;
        }

        public void setCan_exchange(boolean can_exchange) {
            this.can_exchange = can_exchange;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setPrid(String prid) {
            this.prid = prid;
        }

        public void setPrize(String prize) {
            this.prize = prize;
        }

        public void setProp(String prop) {
            this.prop = prop;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(prid);
            dest.writeString(num);
            dest.writeString(img);
            dest.writeString(prop);
            dest.writeString(prize);
            // Must stay last to match the constructor, which reads this byte after the five
            // strings.
            dest.writeByte((byte) (can_exchange ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Reads the string and the two lists in the order that writeToParcel writes them. A field
     * added to one side must be added to the other at the same position.
     */
    protected MyPropModel(Parcel in) {
        coin_remain = in.readString();
        // readArrayList pairs with writeList, which writes a type tag for each element, so Integer
        // values come back as Integers. A null list written by writeList reads back as null.
        multi = in.readArrayList(Integer.class.getClassLoader());
        // createTypedArrayList pairs with writeTypedList and calls PropListBean.CREATOR once per
        // element. A null list reads back as null.
        prop_list = in.createTypedArrayList(PropListBean.CREATOR);
    }

    public static final Creator<MyPropModel> CREATOR = new Creator<MyPropModel>() {
        @Override
        public MyPropModel createFromParcel(Parcel in) {
            return new MyPropModel(in);
        }

        @Override
        public MyPropModel[] newArray(int size) {
            return new MyPropModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(coin_remain);
        dest.writeList(multi);
        // Elements are written without a class name, so the reader must rebuild them with
        // PropListBean.CREATOR, exactly as the constructor does.
        dest.writeTypedList(prop_list);
    }
}
