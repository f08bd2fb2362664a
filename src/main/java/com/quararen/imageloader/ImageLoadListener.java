/*
 * Callback that receives either the loaded bitmap or the failure.
 */
package com.quararen.imageloader;

import android.graphics.Bitmap;

/**
 * Load图片回调
 */
public interface ImageLoadListener {
    void onLoaded(final Bitmap bitmap);

    void onFailed(Throwable throwable);
}
