/*
 * Callback given a TextMessage together with a TCPKListener.
 */
package com.galmeto.im.call;

import com.galmeto.im.msg.TextMessage;

public interface C2CPKListener {
    void onPKMessage(TextMessage message, TCPKListener listener);
}
