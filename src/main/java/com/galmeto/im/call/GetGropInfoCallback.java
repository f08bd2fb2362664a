/*
 * Single-method callback that hands over group information as one string.
 */
package com.galmeto.im.call;

public interface GetGropInfoCallback {
    void onGroupInfo(String notification);
}
