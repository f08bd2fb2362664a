package com.calrovel.live.model;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one attendance record: a uid, a num count, a date string and a list of coin strings. It
 * only stores values and implements Serializable. toString prints every field.
 */
public class AttendanceHistroyModel implements Serializable {
    private int uid;
    private int num;
    private String date;
    private List<String> coin_list;

    public List<String> getCoin_list() {
        return coin_list;
    }

    public String getDate() {
        return date;
    }

    public int getNum() {
        return num;
    }

    public int getUid() {
        return uid;
    }

    public void setCoin_list(List<String> coin_list) {
        this.coin_list = coin_list;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // num is quoted although it is an int. With uid 7, num 3 and nothing else set, this prints
        // AttendanceHistroyModel{uid=7, num='3', date='null', coin_list=null}.
        return "AttendanceHistroyModel{" +
                "uid=" + uid +
                ", num='" + num + '\'' +
                ", date='" + date + '\'' +
                ", coin_list=" + coin_list +
                '}';
    }
}
