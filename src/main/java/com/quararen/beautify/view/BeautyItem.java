/*
 * Holds one beauty option's title and two bitmaps, one for the normal look and one for the
 * selected look, plus an index. The constructor fills the title and images only; index stays 0
 * until setIndex is called, so code that relies on an item's position must set it itself.
 */
package com.quararen.beautify.view;

import android.graphics.Bitmap;

public class BeautyItem {
    private Bitmap normalImage;
    private Bitmap selectedImage;
    private String title;
    /**
     * Position of the item, which the constructor does not set.
     */
    private int index;

    public BeautyItem(String title, Bitmap normalImage, Bitmap selectedImage) {
        this.title = title;
        this.normalImage = normalImage;
        this.selectedImage = selectedImage;
    }

    public int getIndex() {
        return index;
    }

    public void setNormalImage(Bitmap normalImage) {
        this.normalImage = normalImage;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getNormalImage() {
        return normalImage;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Bitmap getSelectedImage() {
        return selectedImage;
    }

    public void setSelectedImage(Bitmap selectedImage) {
        this.selectedImage = selectedImage;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
