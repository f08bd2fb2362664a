/*
 * Converts dp to pixels by screen density, rounding to nearest: 10dp at density 2.75 is 27.5 + 0.5
 * = 28.
 */
package com.galmeto.base.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
