/*
 * The drawable gets its intrinsic size before it is handed to CenterAlignImageSpan, whose drawing
 * reads the bounds.
 */
package com.calrovel.live.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * An image span from a resource or a bitmap, at its own size and centred on the text line.
 */
public class CustomImageSpan extends CenterAlignImageSpan {

    /**
     * ALIGNMENT is the same value under a second name.
     */
    public static final int ALIGN_CENTER = 2;
    public static final int ALIGNMENT = ALIGN_CENTER;

    public CustomImageSpan(Context context, int resId, int verticalAlignment) {
        super(withBounds(ContextCompat.getDrawable(context, resId)), verticalAlignment);
    }

    public CustomImageSpan(Context context, Bitmap bitmap, int verticalAlignment) {
        super(withBounds(new BitmapDrawable(context.getResources(), bitmap)), verticalAlignment);
    }

    private static Drawable withBounds(Drawable drawable) {
        // Without bounds a drawable has an empty rectangle and draws nothing; the centring maths
        // also uses bounds.bottom as the image height.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
