/*
 * Turns phone-state broadcasts into calls on the CallPhoneManager singleton, so its listeners
 * learn when a call starts or ends.
 */
package com.calrovel.live.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Passes the phone's call state to CallPhoneManager: a call taken (off-hook) or ended (idle).
 */
public class PhoneStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        // Only off-hook and idle are passed on; a ringing state, or a missing state extra that
        // reads as null, is ignored.
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            CallPhoneManager.getInstance().notifyOffhook();
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            CallPhoneManager.getInstance().notifyIdle();
        }
    }
}
