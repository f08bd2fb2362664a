/*
 * Messages posted or sent to this handler reach the owner's onMessageReceived on the main looper.
 */
package com.calrovel.live.utils.Handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that passes each message on to its owner. It holds the owner weakly, so
 * a pending message does not keep a closed screen alive.
 */
public class CommonHandler<T extends CommonDoHandler> extends Handler {

    private final WeakReference<T> owner;

    public CommonHandler(T owner) {
        // Bound to the main looper, whatever thread builds it.
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        T target = owner.get();
        // Once the owner has been collected, the message is dropped silently.
        if (target != null) {
            target.onMessageReceived(msg);
        }
    }
}
