/*
 * A listener that overrides neither method ignores every choice; overriding onItemClick alone
 * catches both calls.
 */
package com.calrovel.live.funaction;

/**
 * Told which entry of a list dialog was chosen, as its text. A listener implements either
 * method: onItemSelected hands on to onItemClick unless it is overridden.
 */
public interface AdapterItemCallBack {

    default void onItemClick(String item) {
    }

    default void onItemSelected(String item) {
        onItemClick(item);
    }
}
