/*
 * Receives either the user info or an error code with its message.
 */
package com.quararen.share;

/**
 * auth 的回调接口
 */
public interface UAuthListener {
    int ERROR_CODE = -1;

    /**
     * 回调成功
     */
    void onSuccess(ULoginBean userInfo);

    void onError(int errorCode, String msg);
}
