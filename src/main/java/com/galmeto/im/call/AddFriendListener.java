/*
 * Result callback: onSuccess carries no data, while onError carries a code and description.
 */
package com.galmeto.im.call;

public interface AddFriendListener {
    void onSuccess();

    void onError(int code, String desc);
}
