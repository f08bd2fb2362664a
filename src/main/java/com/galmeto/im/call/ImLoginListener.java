/*
 * Result callback: onSuccess has no data, and onError gives a code and description.
 */
package com.galmeto.im.call;

public interface ImLoginListener {
    void onSuccess();

    void onError(int code, String desc);
}
