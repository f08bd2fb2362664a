/*
 * Both outcomes carry the group id, which onError takes first, before the code.
 */
package com.galmeto.im.call;

public interface QuitGroupListener {
    void onSuccess(String groupId);

    void onError(String groupId, int code, String desc);
}
