/*
 * Single-method callback; the group's whole response arrives as one string.
 */
package com.calrovel.live.funaction;

/**
 * Receives the notification text (JSON) of an IM group.
 */
public interface GetGropInfoCallback {
    void onResult(String response);
}
