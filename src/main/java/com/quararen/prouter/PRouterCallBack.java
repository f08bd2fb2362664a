/*
 * Reports the result of a PRouter navigation: success, or a failure TYPE with an optional message.
 */
package com.quararen.prouter;

public interface PRouterCallBack {

    void onSuccess();

    void onFailure(TYPE type, String message);

    public enum TYPE {
        PRESLOVE_ERROR, // 解析异常
        LOSTURL, // 找不到地址
        INTERRUPT, // 拦截
        UNKNOW, // 未知错误
    }

}
