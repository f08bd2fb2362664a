/*
 * Builds horizontal, constant-speed translate animations that keep their end position once they
 * finish.
 */
package com.calrovel.live.view.danmu;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.calrovel.live.utils.ScreenUtils;

public class AnimationHelper {

    /**
     * 弹幕滑动动画
     */
    public static Animation createSlideAnimation(Context context, int fromX, int toX) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
        // Duration scales with distance, so one full screen width takes 6000 ms. Example: a screen
        // 1080 wide, moving from 1080 to -400, travels 1480 px and lasts about 8222 ms.
        animation.setDuration((long) ((Math.abs(toX - fromX) * 1.0f / ScreenUtils.getMetricsWidth(context)) * 6000));
        animation.setInterpolator(new LinearInterpolator());
        animation.setFillAfter(true);
        return animation;
    }
    public static Animation createSlideAnimation(Context context, int fromX, int toX,long currentTime) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
        // Here the caller gives the duration in milliseconds directly.
        animation.setDuration(currentTime);
        animation.setInterpolator(new LinearInterpolator());
        animation.setFillAfter(true);
        return animation;
    }
}
