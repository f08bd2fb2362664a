/*
 * Carries daily_shell and daily_points as a Parcelable: writeToParcel writes both strings, and
 * CREATOR rebuilds the object through the protected constructor, which reads them back.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShellAndPointModel   implements Parcelable {

    private String daily_shell;
    private String daily_points;

    /**
     * Reads in the same order writeToParcel writes, daily_shell first and then daily_points; if
     * only one side swapped the order, a shell of "5" and points of "8" would come back reversed.
     */
    protected ShellAndPointModel(Parcel in) {
        daily_shell = in.readString();
        daily_points = in.readString();
    }

    public String getDaily_points() {
        return daily_points;
    }

    public String getDaily_shell() {
        return daily_shell;
    }

    public void setDaily_points(String daily_points) {
        this.daily_points = daily_points;
    }

    public void setDaily_shell(String daily_shell) {
        this.daily_shell = daily_shell;
    }



    /**
     * The flags argument is not consulted; both strings are written the same way on every call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(daily_shell);
        dest.writeString(daily_points);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShellAndPointModel> CREATOR = new Creator<ShellAndPointModel>() {
        @Override
        public ShellAndPointModel createFromParcel(Parcel in) {
            return new ShellAndPointModel(in);
        }

        @Override
        public ShellAndPointModel[] newArray(int size) {
            return new ShellAndPointModel[size];
        }
    };
}
