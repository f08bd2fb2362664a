/*
 * Holds one task's values, mostly ints plus two text fields, and carries them through an Android
 * Parcel. writeToParcel writes the nine fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR.createFromParcel, reads them back in that same order. The getters and
 * setters only store and return fields, with no checks. The Parcel constructor is the only
 * constructor declared, so Java adds no no-arg constructor to this class.
 */
package com.galmeto.base.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

public class DetailTaskModel implements Parcelable{

    /**
     * id : 0
     * need : 1
     * desctxt : 打赏主播任意
     * coins : 可获得1金币
     * status : 1
     * NowNum : 0
     * new_desctxt：连续3天赠送礼物2👑
     *is_watchTask 0/1  非观看时长
     * progress 当前进度
     */

    private int id;
    private int need;
    /**
     * desctxt and new_desctxt go through writeString and readString, which carry null as well as
     * text, so either may come back null after a round trip.
     */
    private String desctxt;
    private int coins;
    private int status;
    private int nowNum;
    private int is_watchTask;
    /**
     * progress and new_desctxt are set through their setters and are carried through the parcel
     * constructor and writeToParcel.
     */
    private int progress;
    private String new_desctxt;

    /**
     * The read order is id, need, desctxt, coins, status, nowNum, is_watchTask, progress,
     * new_desctxt. It must mirror
     * writeToParcel exactly, otherwise every later field is read from the wrong position.
     */
    protected DetailTaskModel(Parcel in) {
        id = in.readInt();
        need = in.readInt();
        desctxt = in.readString();
        coins = in.readInt();
        status = in.readInt();
        nowNum = in.readInt();
        is_watchTask = in.readInt();
        progress = in.readInt();
        new_desctxt = in.readString();
    }

    /**
     * The Android framework finds this public static CREATOR field by name to rebuild instances;
     * newArray(3) returns an array of three null slots, which are filled later by
     * createFromParcel.
     */
    public static final Creator<DetailTaskModel> CREATOR = new Creator<DetailTaskModel>() {
        @Override
        public DetailTaskModel createFromParcel(Parcel in) {
            return new DetailTaskModel(in);
        }

        @Override
        public DetailTaskModel[] newArray(int size) {
            return new DetailTaskModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getNeed() {
        return need;
    }

    public String getDesctxt() {
        return desctxt;
    }

    public int getCoins() {
        return coins;
    }

    public int getStatus() {
        return status;
    }

    public int getNowNum() {
        return nowNum;
    }

    public int getIs_watchTask() {
        return is_watchTask;
    }

    public int getProgress() {
        return progress;
    }

    public String getNew_desctxt() {
        return new_desctxt;
    }



    public void setId(int id) {
        this.id = id;
    }

    public void setNeed(int need) {
        this.need = need;
    }

    public void setDesctxt(String desctxt) {
        this.desctxt = desctxt;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setNowNum(int nowNum) {
        this.nowNum = nowNum;
    }

    public void setIs_watchTask(int is_watchTask) {
        this.is_watchTask = is_watchTask;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setNew_desctxt(String new_desctxt) {
        this.new_desctxt = new_desctxt;
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in exactly the order the Parcel constructor reads them; the flags argument
     * i is not used. A new field needs a write here and a read at the same position in the
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeInt(this.need);
        parcel.writeString(this.desctxt);
        parcel.writeInt(this.coins);
        parcel.writeInt(this.status);
        parcel.writeInt(this.nowNum);
        parcel.writeInt(this.is_watchTask);
        parcel.writeInt(this.progress);
        parcel.writeString(this.new_desctxt);
    }

}
