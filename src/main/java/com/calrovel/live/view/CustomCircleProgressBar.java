/*
 * Draws the ring from the single field shown. setProgress animates shown from its current value to
 * the clamped target over one second, calling invalidate on each frame so that onDraw repaints.
 * Only one animator runs at a time: a new setProgress, stopProgress, release and detaching from
 * the window each cancel the old one, leaving shown where it stopped.
 */
package com.calrovel.live.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring showing a percentage (0..100) with the number in its middle; setProgress runs the ring
 * up to the new value, release or stopProgress stop that run.
 */
public class CustomCircleProgressBar extends View {

    private static final long DURATION_MS = 1000;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * The value on screen, 0..100; the target itself is never stored.
     */
    private float shown;
    private ValueAnimator animator;

    public CustomCircleProgressBar(Context context) {
        this(context, null);
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * density);
        textPaint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        stopProgress();
        // The run starts from the current value, so a call mid-run continues smoothly, and
        // out-of-range targets are clamped: with shown at 30, progress 150 runs from 30 to 100.
        animator = ValueAnimator.ofFloat(shown, Math.max(0, Math.min(100, progress)));
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shown = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopProgress() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public void release() {
        stopProgress();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so it no longer invalidates a view that has left the window.
        stopProgress();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bounds are inset by half the stroke width so the stroke, centred on the oval, is not
        // clipped at the edges.
        float inset = ringPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        ringPaint.setColor(0x33FFFFFF);
        canvas.drawArc(bounds, 0, 360, false, ringPaint);
        ringPaint.setColor(0xFFFF9600);
        // Starting at -90 degrees puts the start at twelve o'clock. Each percent is 3.6 degrees,
        // so 50 sweeps 180.
        canvas.drawArc(bounds, -90, shown * 3.6f, false, ringPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The cast truncates, so 99.7 reads 99%; the font-metrics offset centres the text
        // vertically.
        canvas.drawText((int) shown + "%", bounds.centerX(), bounds.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
