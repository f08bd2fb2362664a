/*
 * No local keys are given, so every source loads; round switches on the circle crop in the
 * parent's getDrawable.
 */
package com.calrovel.live.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * The image getter of rich text: every html image is loaded, round (circle-cropped) when asked.
 */
public class GlideImageGeter2 extends GlideImageGeter {

    public GlideImageGeter2(Context context, TextView textView, boolean round) {
        super(context, textView, null, round);
    }
}
