/*
 * Parcelable holder of four string values numbered 1 to 4. writeToParcel writes them in ascending
 * order, and the Parcel constructor reads them in that same order, with CREATOR as the entry point
 * for unparcelling.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RewardInfoModel implements Parcelable {
    /**
     * The four fields are separate strings with no array behind them. Adding a fifth means
     * changing the fields, the accessors, the constructor and writeToParcel together.
     */
    private String starReward_award_price_1;
    private String starReward_award_price_2;
    private String starReward_award_price_3;
    private String starReward_award_price_4;

    /**
     * Each read takes the next string from the parcel, so position alone decides which field
     * receives it. Writing 1, 2, 3, 4 and reading 1, 2, 4, 3 would swap the last two values with
     * no error.
     */
    protected RewardInfoModel(Parcel in) {
        starReward_award_price_1 = in.readString();
        starReward_award_price_2 = in.readString();
        starReward_award_price_3 = in.readString();
        starReward_award_price_4 = in.readString();
    }

    public static final Creator<RewardInfoModel> CREATOR = new Creator<RewardInfoModel>() {
        @Override
        public RewardInfoModel createFromParcel(Parcel in) {
            return new RewardInfoModel(in);
        }

        @Override
        public RewardInfoModel[] newArray(int size) {
            return new RewardInfoModel[size];
        }
    };

    public String getStarReward_award_price_1() {
        return starReward_award_price_1;
    }

    public String getStarReward_award_price_2() {
        return starReward_award_price_2;
    }

    public String getStarReward_award_price_3() {
        return starReward_award_price_3;
    }

    public String getStarReward_award_price_4() {
        return starReward_award_price_4;
    }

    public void setStarReward_award_price_1(String starReward_award_price_1) {
        this.starReward_award_price_1 = starReward_award_price_1;
    }

    public void setStarReward_award_price_2(String starReward_award_price_2) {
        this.starReward_award_price_2 = starReward_award_price_2;
    }

    public void setStarReward_award_price_3(String starReward_award_price_3) {
        this.starReward_award_price_3 = starReward_award_price_3;
    }

    public void setStarReward_award_price_4(String starReward_award_price_4) {
        this.starReward_award_price_4 = starReward_award_price_4;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(starReward_award_price_1);
        dest.writeString(starReward_award_price_2);
        dest.writeString(starReward_award_price_3);
        dest.writeString(starReward_award_price_4);
    }
}
