// Stands in for SVGAPlayer (com.opensource.svgaplayer.SVGAImageView): an ImageView that plays the
// SVGADrawable it holds frame by frame at the movie's frame rate, loopCount times (0 = forever,
// layout attribute app:loopCount), reporting steps, repeats and the end to its SVGACallback.
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private int loops;
    private boolean clearsAfterStop = true;
    private SVGACallback callback;
    private ValueAnimator animator;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only loopCount and clearsAfterStop are read. The source and autoPlay attributes that
        // SVGAPlayer honours are ignored, so a movie only plays once a drawable is set and
        // startAnimation is called.
        if (attrs != null) {
            loops = attrs.getAttributeIntValue(APP_NS, "loopCount", 0);
            clearsAfterStop = attrs.getAttributeBooleanValue(APP_NS, "clearsAfterStop", true);
        }
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    private SVGADrawable getSVGADrawable() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? (SVGADrawable) drawable : null;
    }

    public void startAnimation() {
        final SVGADrawable drawable = getSVGADrawable();
        if (drawable == null) {
            return;
        }
        stopAnimation(false);
        drawable.setCleared(false);
        final SVGAVideoEntity video = drawable.getVideoItem();
        final int frames = Math.max(1, video.frames);
        final ValueAnimator a = ValueAnimator.ofInt(0, frames - 1);
        a.setInterpolator(new LinearInterpolator());
        a.setDuration(frames * 1000L / Math.max(1, video.FPS));
        a.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int frame = (Integer) animation.getAnimatedValue();
                drawable.setCurrentFrame(frame);
                if (callback != null) {
                    callback.onStep(frame, (frame + 1) / (double) frames);
                }
            }
        });
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) {
                    callback.onRepeat();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                a.removeAllListeners();
                a.removeAllUpdateListeners();
                if (animator == a) {
                    animator = null;
                }
                if (clearsAfterStop) {
                    drawable.setCleared(true);
                }
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
        animator = a;
        a.start();
    }

    /** Stops (the callback gets onFinished) and clears the frame if clearsAfterStop. */
    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        ValueAnimator a = animator;
        animator = null;
        if (a != null) {
            a.cancel();
        }
        SVGADrawable drawable = getSVGADrawable();
        if (clear && drawable != null) {
            drawable.setCleared(true);
        }
    }
}
