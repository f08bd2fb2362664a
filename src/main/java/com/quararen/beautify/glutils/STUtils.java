/*
 * Converts between seek-bar progress and signed beauty values with a linear formula, and turns dp
 * into pixels using the screen density.
 */
package com.quararen.beautify.glutils;

import android.content.Context;

/**
 * Conversions for the beauty seek bar: progress is 0..100, two-way values are -100..100.
 */
public class STUtils {

    /**
     * Doubles and shifts the progress, so 0 gives -100, 50 gives 0 and 100 gives 100.
     */
    public static int progressToValue(int progress) {
        return progress * 2 - 100;
    }

    /**
     * Reverses progressToValue, and integer division truncates, so -99 gives 0 and 99 gives 99.
     */
    public static int valueToProgress(int value) {
        return (value + 100) / 2;
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel, so 3 dp at density 1.5 gives 4.5 +
     * 0.5, which is 5 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
