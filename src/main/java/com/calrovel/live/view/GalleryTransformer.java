/*
 * Scales, fades and pivots ViewPager pages by their offset from the centered position, so
 * neighbouring pages shrink toward half size and half opacity.
 */
package com.calrovel.live.view;

import android.os.Build;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class GalleryTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE_FACTOR = 0.5f;
    private static final float MIN_ALPHA_FACTOR = 0.5f;
    private static float PIVOT_FACTOR = 0.5f;
    @Override
    public void transformPage(View page, float position) {
        // At position 0 the scale is 1 and at ±1 it is 0.5; at position 0.5 the scale and alpha
        // are both 0.75.
        float scaleFactor = MIN_SCALE_FACTOR + (1 - MIN_SCALE_FACTOR) * (1 - Math.abs(position));
        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);

        float alphaFactor = 1 - (1 - MIN_ALPHA_FACTOR) * Math.abs(position);
        page.setAlpha(alphaFactor);

        page.setPivotX(page.getWidth() * (1 - position - (position > 0 ? 1 : -1) * 0.75f) * 0.5f);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only pages within half a page of the center get elevation 1, which draws them above
            // their neighbours.
            page.setElevation(position > -0.5 && position < 0.5 ? 1 : 0);
        }
    }
}
