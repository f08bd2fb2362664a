/*
 * Keeps one process-wide list of listeners and passes phone call-state changes on to them. Code
 * that detects an idle or off-hook phone calls notifyIdle or notifyOffhook on the shared instance.
 * Each registered listener then gets the matching callback, in the order it was added.
 */
package com.calrovel.live.BroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

public class CallPhoneManager {

    private static CallPhoneManager instance;
    private List<PhoneStatusListenter> listeners = new ArrayList<>();

    private CallPhoneManager() {

    }

    /**
     * Creates the instance on the first call; later calls return that same object, so every caller
     * shares one listener list.
     */
    public static CallPhoneManager getInstance() {
        if (instance == null) {
            instance = new CallPhoneManager();
        }
        return instance;
    }

    public void notifyIdle() {
        if (listeners != null && listeners.size() > 0) {
            // Null entries are skipped, and a listener added twice is called twice.
            for (PhoneStatusListenter listener : listeners) {
                if (listener != null) {
                    listener.onIdle();
                }

            }
        }
    }

    public void notifyOffhook() {
        if (listeners != null && listeners.size() > 0) {
            for (PhoneStatusListenter listener : listeners) {
                if (listener != null) {
                    listener.onOffhook();
                }

            }
        }
    }


    /**
     * Removes only the first matching entry, so a listener that was added twice stays registered
     * once.
     */
    public void removeListener(PhoneStatusListenter listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public void addListener(PhoneStatusListenter listener) {
        if (listeners != null) {
            listeners.add(listener);
        }
    }

    public interface PhoneStatusListenter {
        void onOffhook();

        void onIdle();
    }
}
