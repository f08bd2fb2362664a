/*
 * Serializable record of eleven fields with plain getters and setters and no logic of its own.
 * end_time and now are longs, init_time is a string, and received, can_recevice and red_type are
 * ints; all default to zero, false or null until set.
 */
package com.galmeto.base.bean;

import java.io.Serializable;

public class RedPacketModel implements Serializable {
    private int red_type;
    /**
     * Both end_time and now are longs, so a caller can subtract them without parsing; for example,
     * 1000 minus 400 gives 600. init_time is a string and would need parsing first.
     */
    private long end_time;
    private String type;
    private String id;
    private int received;
    private long now;                  //当前时间
    private String nickname;
    private int can_recevice;
    private String init_time;
    private String uid;
    /**
     * Defaults to false. No method in this class sets it other than setTimeFlag.
     */
    private boolean timeFlag;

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
