/*
 * Empty hooks that HttpBusinessCallback forwards to; onFailure receives no error details.
 */
package com.calrovel.live.http;

import java.util.List;

public abstract class WebBusinessHandler {
    public void onFailure() {
    }

    public <T> void onData(T data) {
    }

    public void onMessage(String message) {
    }

    public <T> void onList(List<T> list) {
    }

    public void onArray(Object... objects) {

    }
}
