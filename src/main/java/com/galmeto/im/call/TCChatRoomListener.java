package com.galmeto.im.call;

import com.tencent.imsdk.TIMUserProfile;

/**
 * Chat room events, each carrying the room id: messages, joins and quits.
 */
public interface TCChatRoomListener {
    /**
     * 消息回调
     */
    void onMessage(int type, String message, TIMUserProfile sender, String roomId);

    /**
     * 成员加入
     */
    void onJoin(String roomId, String user);

    /**
     * 成员退出
     */
    void onQuit(String roomId, String user);
}
