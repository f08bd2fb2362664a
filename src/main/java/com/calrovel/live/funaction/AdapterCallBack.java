/*
 * Callback that hands one selected string value to its listener.
 */
package com.calrovel.live.funaction;

public interface AdapterCallBack {
    void onSelected(String data);
}
