/*
 * Holds one red packet's state: its id, the sender's nickname and uid, type codes, time values and
 * counters, plus the timeFlag marker. now and end_time are longs while init_time is a String, so
 * callers can compare the two longs directly but must parse init_time themselves.
 */
package com.calrovel.live.model;

import java.io.Serializable;

public class RedPacketModel implements Serializable {

    private int red_type;
    /**
     * can_recevice and received are ints whose values get no meaning here; both read 0 when unset.
     */
    private int can_recevice;
    private long now;
    private String id;
    private String init_time;
    private long end_time;
    private String nickname;
    private String type;
    private String uid;
    private boolean timeFlag;//是否已处理没领完的倒计时 true-已处理 false-未处理
    private int received;

    public int getCan_recevice() {
        return can_recevice;
    }

    public long getEnd_time() {
        return end_time;
    }

    public String getId() {
        return id;
    }

    public String getInit_time() {
        return init_time;
    }

    public String getNickname() {
        return nickname;
    }

    public long getNow() {
        return now;
    }

    public int getReceived() {
        return received;
    }

    public int getRed_type() {
        return red_type;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public boolean isTimeFlag() {
        return timeFlag;
    }

    public void setCan_recevice(int can_recevice) {
        this.can_recevice = can_recevice;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInit_time(String init_time) {
        this.init_time = init_time;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNow(long now) {
        this.now = now;
    }

    public void setReceived(int received) {
        this.received = received;
    }

    public void setRed_type(int red_type) {
        this.red_type = red_type;
    }

    /**
     * The flag starts false on a new object, which matches the not-yet-handled state described on
     * the field.
     */
    public void setTimeFlag(boolean timeFlag) {
        this.timeFlag = timeFlag;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
