/*
 * Recycles the Bitmap behind an ImageView's image or background, skipping null views, null
 * drawables and bitmaps already recycled.
 */
package com.calrovel.live.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * 释放图片资源
 */
public class RecycleBitmap {

    private static void recycleDrawable(BitmapDrawable drawable) {
        if (drawable != null) {
            recycleBitmap(drawable.getBitmap());
        }
    }

    public static void recycleImageViewDrawable(ImageView View) {
        if (View != null) {
            // The drawable must be a BitmapDrawable; any other kind fails the cast with
            // ClassCastException.
            recycleDrawable((BitmapDrawable) View.getDrawable());
        }
    }

    private static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            // A recycled bitmap cannot be drawn again.
            bitmap.recycle();
        }
    }

    public static void recycleImageViewBackground(ImageView View) {
        if (View != null) {
            recycleDrawable((BitmapDrawable) View.getBackground());
        }
    }
}
