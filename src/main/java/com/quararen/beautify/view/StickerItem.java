/*
 * Holds one sticker's image, name and text along with a display state. A non-empty text marks the
 * sticker DONE_STATE at construction, while null or empty text leaves it NORMAL_STATE.
 * recycleImage frees the bitmap's memory and drops the reference to it.
 */
package com.quararen.beautify.view;

import android.graphics.Bitmap;
import android.text.TextUtils;

public class StickerItem {
    public Bitmap image;
    public String name;
    public String text;
    public StickerState state = StickerState.NORMAL_STATE;

    public StickerItem(String name, Bitmap image, String text) {
        this.name = name;
        this.image = image;
        this.text = text;
        if (TextUtils.isEmpty(this.text)) {
            state = StickerState.NORMAL_STATE;
        } else {
            state = StickerState.DONE_STATE;
        }
    }

    public void recycleImage() {
        if (null != image && !image.isRecycled()) {
            image.recycle();
            // Nulling the field makes a second call do nothing.
            image = null;
        }
    }
}
