/*
 * CommonHandler calls onMessageReceived for each message while the implementor is still reachable.
 */
package com.calrovel.live.utils.Handler;

import android.os.Message;

/**
 * Receives the messages of its CommonHandler on the main thread.
 */
public interface CommonDoHandler {
    void onMessageReceived(Message msg);
}
