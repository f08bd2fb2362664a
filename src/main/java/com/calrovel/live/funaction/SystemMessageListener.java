/*
 * Listener that receives a system message as a single string.
 */
package com.calrovel.live.funaction;

public interface SystemMessageListener {
    void onSystemMessage(String webMessage);
}
