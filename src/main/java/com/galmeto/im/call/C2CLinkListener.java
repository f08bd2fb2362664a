/*
 * Single-method callback that receives a TextMessage.
 */
package com.galmeto.im.call;

import com.galmeto.im.msg.TextMessage;

public interface C2CLinkListener {
    void onMessage(TextMessage message);
}
