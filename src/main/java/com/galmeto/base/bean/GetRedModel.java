/*
 * Parcelable carrier for an amount, a myCoins balance and a currRedId, all strings.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GetRedModel implements Parcelable {
  private String amount;
  private String myCoins;
  private String currRedId;

  /**
   * Reads fields in the same order writeToParcel writes them: amount, myCoins, currRedId. Changing
   * one order without the other mixes the values up.
   */
  protected GetRedModel(Parcel in) {
    amount = in.readString();
    myCoins = in.readString();
    currRedId = in.readString();
  }

  public String getAmount() {
    return amount;
  }

  public String getCurrRedId() {
    return currRedId;
  }

  public String getMyCoins() {
    return myCoins;
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }

  public void setCurrRedId(String currRedId) {
    this.currRedId = currRedId;
  }

  public void setMyCoins(String myCoins) {
    this.myCoins = myCoins;
  }

  @Override
  public int describeContents() {
    // Zero means the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(amount);
    dest.writeString(myCoins);
    dest.writeString(currRedId);
  }

  public static final Parcelable.Creator<GetRedModel> CREATOR = new Parcelable.Creator<GetRedModel>() {
    @Override
    public GetRedModel createFromParcel(Parcel in) {
      return new GetRedModel(in);
    }

    @Override
    public GetRedModel[] newArray(int size) {
      return new GetRedModel[size];
    }
  };
}
