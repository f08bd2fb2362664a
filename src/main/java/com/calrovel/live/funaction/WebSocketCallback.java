/*
 * Socket lifecycle callback: opened, text message received, closed with code.
 */
package com.calrovel.live.funaction;

public interface WebSocketCallback {
    /**
     * 连接服务器成功
     */
    void onOpen();


    void onTextMessage(String text);

    void onClosed(int code);
}
