/*
 * Draws floating hearts for likes. Each addHeart call adds a heart glyph in a random color at the
 * bottom center, then animates it up, sideways and to transparent at once over 1.5 s. The heart
 * removes itself when its animation ends. clearHearts drops every heart at once.
 */
package com.calrovel.live.room.view.heart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * The like button area of a room: each tap lets a heart rise from the bottom and fade out.
 */
public class ClickHeartView extends FrameLayout implements androidx.lifecycle.LifecycleObserver {
    /**
     * One of these colors is picked at random for each heart.
     */
    private static final int[] COLORS = {0xFFFF4D6D, 0xFFFFB300, 0xFF7C4DFF, 0xFF00BFA5, 0xFFFF6E40};
    private final Random random = new Random();

    public ClickHeartView(Context context) {
        this(context, null);
    }

    public ClickHeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children may draw outside the view's bounds, so drifting hearts are not cut off at the
        // edges.
        setClipChildren(false);
    }

    /**
     * Adds one heart that floats up and disappears.
     */
    public void addHeart() {
        final TextView heart = new TextView(getContext());
        heart.setText("\u2665");
        heart.setTextSize(24);
        heart.setTextColor(COLORS[random.nextInt(COLORS.length)]);
        heart.setShadowLayer(2, 0, 0, Color.WHITE);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // The rise is at least 200 px, even before layout when the height is still 0. A 600 px
        // tall view gives -600; an unmeasured view gives -200.
        float rise = -Math.max(getHeight(), 200);
        // The drift lies between minus and plus half the width. For example, nextFloat 0.9 on a
        // 300 px width gives (0.4) × 300 = 120 px to the right.
        float drift = (random.nextFloat() - 0.5f) * getWidth();
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(heart, View.TRANSLATION_Y, 0, rise),
            ObjectAnimator.ofFloat(heart, View.TRANSLATION_X, 0, drift),
            ObjectAnimator.ofFloat(heart, View.ALPHA, 1f, 0f));
        set.setDuration(1500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing each heart at the end keeps the views from piling up.
                removeView(heart);
            }
        });
        set.start();
    }

    /**
     * Removes the hearts still on screen.
     */
    public void clearHearts() {
        // Removes every child view at once.
        removeAllViews();
    }
}
