/*
 * Stands in for an image while it loads. Draw, alpha and colour-filter calls are forwarded to the
 * wrapped drawable once setDrawable has supplied one, and do nothing before that.
 */
package com.calrovel.live.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The place of an html image while it loads: it draws nothing until setDrawable gives it the
 * loaded image.
 */
public class UrlDrawable extends Drawable {

    private Drawable drawable;

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        // Asks the drawable's callback, usually the hosting view, to redraw, so the loaded image
        // appears without further calls.
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (drawable != null) {
            drawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, since nothing is drawn before loading and the real image may
        // have transparency.
        return PixelFormat.TRANSLUCENT;
    }
}
