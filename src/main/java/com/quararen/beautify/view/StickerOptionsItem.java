/*
 * Holds a sticker option's name with its normal and selected bitmaps, all in public fields that
 * only the constructor fills.
 */
package com.quararen.beautify.view;

import android.graphics.Bitmap;

public class StickerOptionsItem {
    public String name;
    public Bitmap normalImage;
    public Bitmap selectedImage;

    public StickerOptionsItem(String name, Bitmap normalImage, Bitmap selectedImage) {
        this.name = name;
        this.normalImage = normalImage;
        this.selectedImage = selectedImage;
    }
}
