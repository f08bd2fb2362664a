/*
 * Both outcomes carry the id, which onError takes last, after the code and description.
 */
package com.galmeto.im.call;

public interface JoinGroupListener {
    void onSuccess(String id);

    void onError(int code, String desc, String id);
}
