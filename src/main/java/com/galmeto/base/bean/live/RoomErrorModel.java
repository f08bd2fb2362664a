/*
 * Records an int code, a message and a from String, all given at construction and changeable later
 * through setters.
 */
package com.galmeto.base.bean.live;

import java.io.Serializable;

/**
 * 房间错误记录
 */
public class RoomErrorModel implements Serializable {

    private int code;
    private String message;
    private String from;

    /**
     * The only constructor takes all three values, so every instance starts with them; passing
     * null for message or from stores null.
     */
    public RoomErrorModel(int code, String message,String from) {
        this.code = code;
        this.message = message;
        this.from = from;
    }

    public int getCode() {
        return code;
    }

    public String getFrom() {
        return from;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
