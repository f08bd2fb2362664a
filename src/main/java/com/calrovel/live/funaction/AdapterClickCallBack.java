/*
 * Callback fired on an item click, carrying no data at all.
 */
package com.calrovel.live.funaction;

public interface AdapterClickCallBack {
    void onItemClick();
}
