/*
 * Eases a 0 to 1 progress value: fast then slow up to the middle, slow then fast after it, passing
 * through 0.5 at the midpoint.
 */
package com.calrovel.live.view.danmu;

import android.view.animation.Interpolator;

public class DecelerateAccelerateInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        // Example: 0.25 maps to 0.375 and 0.75 to 0.625, and both halves give 0.5 at 0.5.
        if (input < 0.5f) {
            return -2 * input * (input - 1);
        } else {
            return 2 * input * (input - 1) + 1;
        }
    }

}
