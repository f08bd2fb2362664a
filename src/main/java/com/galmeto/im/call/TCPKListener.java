package com.galmeto.im.call;

/**
 * PK events from the other anchor, keyed by id: request, accept, reject, stop and cancel.
 */
public interface TCPKListener {
    /**
     * 对方接受PK
     */
    void onPkAccept(String id, String info);

    /**
     * 对方取消PK
     */
    void onPkCancel(String id);

    /**
     * 对方拒绝PK
     */
    void onPkReject(String id, String message);

    /**
     * 对方停止PK
     */
    void onPkStop(String id);

    /**
     * 收到PK请求
     */
    void onPkRequest(String id, String info);
}
