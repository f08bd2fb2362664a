/*
 * Share callbacks, each naming the platform: started, failed with a cause, succeeded, or cancelled
 * by the user.
 */
package com.quararen.share;

public interface UShareListener {

    void onStart(Platform platform);

    void onError(Platform platform, Throwable throwable);

    /**
     * share success
     */
    void onResult(Platform platform);

    /**
     * user cancel
     */
    void onCancel(Platform platform);
}
