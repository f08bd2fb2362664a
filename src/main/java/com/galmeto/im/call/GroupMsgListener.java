package com.galmeto.im.call;

import com.galmeto.im.msg.IMMessage;

/**
 * Receives group chat messages with their group id.
 */
public interface GroupMsgListener {
    /**
     * 群聊消息回调
     *
     * @param message 消息内容
     * @param groupId 群聊id
     */
    void onMessage(IMMessage message, String groupId);
}
