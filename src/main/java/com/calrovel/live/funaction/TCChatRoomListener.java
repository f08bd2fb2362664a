/*
 * Listener for room status changes and typed room broadcast messages.
 */
package com.calrovel.live.funaction;

public interface TCChatRoomListener {

    // 房间状态发生变化
    void onStatusChanged(int status, String message);

    // 房间消息广播
    void onMessage(int type, String message);
}
