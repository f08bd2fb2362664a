/*
 * Single-method hook that takes a response code and an extra string and answers with a boolean.
 */
package com.quararen.renovace2;

/**
 * 服务器返回非成功码时回调，返回 true 表示已处理
 */
public interface RespCodeInteceptor {

    boolean intercept(int code, String extra);
}
