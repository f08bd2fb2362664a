/*
 * Dialog callback with four outcomes: positive, negative, dismissed, retry.
 */
package com.calrovel.live.funaction;

public interface DialogCallback {
    void onPositive();

    void onNegative();

    void onDismissed();

    void onRetry();
}
