package com.galmeto.im.call;

import com.galmeto.im.msg.IMMessage;

/**
 * Receives one-to-one private messages.
 */
public interface C2CPrivateListener {
    /**
     * 单聊（私信、点对点）消息回调
     *
     * @param message 单聊消息内容
     */
    void onMessage(IMMessage message);
}
