/*
 * onSuccess and onCreated each receive a string id, and onError receives a code and description.
 */
package com.galmeto.im.call;

public interface CreateGroupListener {
    void onSuccess(String id);

    void onError(int code, String desc);

    void onCreated(String groupId);
}
