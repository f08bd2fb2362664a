/*
 * Both outcomes carry the group id, so one listener can serve several groups.
 */
package com.galmeto.im.call;

public interface GroupDeleteListener {
    void onSuccess(String groupId);

    void onError(String groupId, int code, String desc);
}
