/*
 * Carries a remaining coin balance and a list of per-prop counts, and moves them between Android
 * components as a Parcelable. Both values are strings. The prop list is flattened into the parcel
 * by hand, because its element type does not implement Parcelable. The Parcel constructor must
 * read the fields in the same order that writeToParcel writes them.
 */
package com.galmeto.base.bean.game;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ExchangeModel implements Parcelable {

    private String coin_remain;
    private List<PropRemainBean> prop_remain;

    public String getCoin_remain() {
        return coin_remain;
    }

    public List<PropRemainBean> getProp_remain() {
        return prop_remain;
    }

    public void setCoin_remain(String coin_remain) {
        this.coin_remain = coin_remain;
    }

    public void setProp_remain(List<PropRemainBean> prop_remain) {
        this.prop_remain = prop_remain;
    }

    /**
     * Not Parcelable. The outer class writes and reads prid and then num for each element itself,
     * so a field added here must also be added to both outer parcel methods.
     */
    public static class PropRemainBean {
        /**
         * prid : 3
         * num : 5
         */

        private String prid;
        private String num;

        public String getNum() {
            return num;
        }

        public String getPrid() {
            return prid;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setPrid(String prid) {
            this.prid = prid;
        }
    }

    protected ExchangeModel(Parcel in) {
        coin_remain = in.readString();
        // writeToParcel writes a count of -1 for a null list. Any negative count skips this branch
        // and leaves prop_remain null rather than an empty list.
        int size = in.readInt();
        if (size >= 0) {
            prop_remain = new ArrayList<>(size);
            // For a two-element list, the parcel holds the count 2 followed by four strings: the
            // prid and num of the first bean, then the prid and num of the second.
            for (int i = 0; i < size; i++) {
                PropRemainBean bean = new PropRemainBean();
                bean.setPrid(in.readString());
                bean.setNum(in.readString());
                prop_remain.add(bean);
            }
        }
    }

    /**
     * Read order must match writeToParcel: the constructor reads coin_remain first, then the prop
     * count and each prop's prid and num.
     */
    public static final Creator<ExchangeModel> CREATOR = new Creator<ExchangeModel>() {
        @Override
        public ExchangeModel createFromParcel(Parcel in) {
            return new ExchangeModel(in);
        }

        @Override
        public ExchangeModel[] newArray(int size) {
            return new ExchangeModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes coin_remain, then the prop count (-1 for null) and each prop's prid and num, in the
        // order the Parcel constructor reads them back.
        dest.writeString(coin_remain);
        if (prop_remain == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(prop_remain.size());
            for (PropRemainBean bean : prop_remain) {
                dest.writeString(bean.getPrid());
                dest.writeString(bean.getNum());
            }
        }
    }
}
