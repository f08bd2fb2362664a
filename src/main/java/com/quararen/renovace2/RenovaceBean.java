/*
 * Response envelope that Gson fills through its private fields; isSuccess compares code with
 * RenovaceCode.SUCCESS.
 */
package com.quararen.renovace2;

import java.io.Serializable;

/**
 * 描述: code，data，message等等
 **/

public class RenovaceBean<T> implements Serializable {

    /**
     * Stays 0 when the JSON has no code, since Gson runs the implicit no-arg constructor and keeps
     * field initializers.
     */
    private int code = 0;
    private String extra;
    private T data;
    private String message;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getExtra() {
        return extra;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return RenovaceCode.SUCCESS == code;
    }
}
