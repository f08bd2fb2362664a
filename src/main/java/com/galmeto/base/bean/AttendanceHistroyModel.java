/*
 * Serializable record of one attendance entry: user id, count, a date string and a list of coin
 * values kept as strings.
 */
package com.galmeto.base.bean;

import java.io.Serializable;
import java.util.List;

public class AttendanceHistroyModel implements Serializable{

    @Override
    public String toString() {
        // Includes all four fields, so logged entries show the coin list as well.
        return "AttendanceHistroyModel{" +
                "uid=" + uid +
                ", num='" + num + '\'' +
                ", date='" + date + '\'' +
                ", coin_list=" + coin_list +
                '}';
    }

    private int uid;
    private int num;
    private String date;
    /**
     * Null until setCoin_list; the getter returns the same list reference it was given.
     */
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

}
