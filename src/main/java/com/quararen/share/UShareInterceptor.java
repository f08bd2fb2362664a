package com.quararen.share;

/**
 * Sees a share before it is sent. Returning true consumes it: nothing is sent.
 */
public interface UShareInterceptor {
    /**
     * @param shareAction the implementation's pending share (for Umeng, its ShareAction)
     */
    boolean intercept(Object shareAction);
}
