package com.galmeto.im.call;

import com.galmeto.im.msg.IMMessage;

/**
 * Receives group system messages with their group id.
 */
public interface GroupSystemMsgListener {
    /**
     * 群聊系统消息回调
     *
     * @param message 消息内容
     * @param groupId 群聊id
     */
    void onSystemMessage(IMMessage message, String groupId);
}
