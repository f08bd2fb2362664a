package com.galmeto.im.call;

import com.tencent.imsdk.TIMUserProfile;

/**
 * Chat room events, each carrying the room id: messages, custom group system messages and the group's deletion.
 */
public interface TCChatRoomListener {
    /**
     * 消息回调
     */
    void onMessage(int type, String message, TIMUserProfile sender, String roomId);

    /**
     * 群自定义系统消息
     */
    void onGroupSystemMessage(String roomId, String data);

    /**
     * 群组被解散
     */
    void onGroupDeleted(String roomId, String user);
}
