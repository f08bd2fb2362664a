/*
 * Parcelable wrapper for a single room id string.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AvRoomModel implements Parcelable {
  private String avRoomId;

  /**
   * The only constructor is protected, so outside code obtains instances through CREATOR when
   * reading a Parcel.
   */
  protected AvRoomModel(Parcel in) {
    avRoomId = in.readString();
  }

  public String getAvRoomId() {
    return avRoomId;
  }

  public void setAvRoomId(String avRoomId) {
    this.avRoomId = avRoomId;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes the one field the constructor reads back, keeping write and read in the same order.
    dest.writeString(avRoomId);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<AvRoomModel> CREATOR = new Creator<AvRoomModel>() {
    @Override
    public AvRoomModel createFromParcel(Parcel in) {
      return new AvRoomModel(in);
    }

    @Override
    public AvRoomModel[] newArray(int size) {
      return new AvRoomModel[size];
    }
  };
}
