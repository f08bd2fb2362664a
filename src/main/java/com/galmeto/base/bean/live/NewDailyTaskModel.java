/*
 * Holds two lists of DetailTaskModel, user and vipUser, behind getters and setters, and implements
 * Android's Parcelable so instances can go through a Parcel.
 */
package com.galmeto.base.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewDailyTaskModel implements Parcelable {

    private List<DetailTaskModel> user;
    private List<DetailTaskModel> vipUser;

    public List<DetailTaskModel> getUser() {
        return user;
    }

    public List<DetailTaskModel> getVipUser() {
        return vipUser;
    }

    public void setUser(List<DetailTaskModel> user) {
        this.user = user;
    }

    public void setVipUser(List<DetailTaskModel> vipUser) {
        this.vipUser = vipUser;
    }

    protected NewDailyTaskModel(Parcel in) {
    }

    /**
     * Android finds this public static CREATOR field by name when it rebuilds the object from a
     * Parcel; newArray returns an array of the given size whose slots are all null.
     */
    public static final Creator<NewDailyTaskModel> CREATOR = new Creator<NewDailyTaskModel>() {
        @Override
        public NewDailyTaskModel createFromParcel(Parcel in) {
            return new NewDailyTaskModel(in);
        }

        @Override
        public NewDailyTaskModel[] newArray(int size) {
            return new NewDailyTaskModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 tells Android the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
