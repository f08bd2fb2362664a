/*
 * Shows a circular countdown badge: showCountdown makes it visible, clears the red styling, sets
 * the number and animates the ring's percentage from 100 to 0 over the given seconds. The caller
 * then passes each remaining value to updateCountdown, which turns the badge red at 5 and pulses
 * the number from 5 down. hide makes it gone and clears any running pulse.
 */
package com.calrovel.live.room.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrovel.live.R;
import com.calrovel.live.view.CirclePercentView;

public class LuckyCountdownView extends RelativeLayout {
    private ImageView backgroundImage;
    private TextView countdownText;
    private CirclePercentView progressView;
    private ScaleAnimation scaleAnimation;
    private ScaleAnimation scaleUpAnimation;
    private ScaleAnimation scaleDownAnimation;
    private int seconds = 0;

    public LuckyCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = View.inflate(getContext(), R.layout.view_countdownview, null);
        backgroundImage = view.findViewById(R.id.luckystar_countdown_bg);
        countdownText = view.findViewById(R.id.lucky_star_countdown);
        progressView = view.findViewById(com.renleno.living.R.id.progressbar);
        addView(view);
    }

    /**
     * Animates the ring through its percentage setter, lasting half a second longer than the
     * count; e.g. 10 s gives 10500 ms.
     */
    private void setProgress(int mSecond) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(progressView, "percentage", 100F, 0F);
        animator.setDuration(mSecond * 1000 + 500);
        animator.start();
    }

    public void updateCountdown(int remainSeconds) {
        countdownText.setText(String.valueOf(remainSeconds));
        // At exactly 5 seconds left the background and ring switch to red; showCountdown restores
        // them for the next countdown.
        if (remainSeconds == 5) {
            backgroundImage.setImageResource(R.drawable.luckystar_countdown_bg1);
            progressView.setProgressColor(Color.parseColor("#EE2222"));
        }
        // Every update at 5 or below, e.g. 5, 4 … 0, triggers one pulse.
        if (remainSeconds <= 5) {
            pulseView(countdownText);
        }
    }

    public void hide() {
        setVisibility(GONE);
        countdownText.clearAnimation();
    }

    public void showCountdown(int seconds) {
        setVisibility(VISIBLE);
        // The layout's state: no background image and the ring's default colour (CirclePercentView).
        backgroundImage.setImageDrawable(null);
        progressView.setProgressColor(Color.parseColor("#E0F0FB"));
        countdownText.setText(String.valueOf(seconds));
        this.seconds = seconds;
        setProgress(seconds);
    }

    /**
     * Grows the view to 1.6 times around its centre for 200 ms, then the posted runnable shrinks
     * it back over 200 ms; both animations are built once and reused on later calls.
     */
    private void pulseView(final View view) {
        if (view == null) {
            return;
        }
        if (scaleUpAnimation == null) {
            scaleUpAnimation = new ScaleAnimation(
                    1, 1.6f,
                    1, 1.6f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleUpAnimation.setDuration(200);
        }
        view.startAnimation(scaleUpAnimation);
        // The delay matches the grow duration, so the shrink starts as the grow ends.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scaleDownAnimation == null) {
                    scaleDownAnimation = new ScaleAnimation(
                            1.6f, 1,
                            1.6f, 1,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleDownAnimation.setDuration(200);
                }
                view.startAnimation(scaleDownAnimation);
            }
        }, 200);
    }
}
