// Stand-in for Fresco (com.facebook.fresco), whose native image pipeline (SoLoader, .so decoders) cannot load here.
// Working replacement: images are drawn by handing on to Glide 4.11.
package com.facebook.fresco.animation.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/** An animated image: here it wraps the animated drawable that Glide decoded and reports start/stop. */
public class AnimatedDrawable2 extends Drawable implements Animatable, Drawable.Callback {
    private final Drawable frames;
    /**
     * Only onAnimationStart and onAnimationStop are ever called here; Fresco's drawable also
     * reports each frame and each repeat to its listener.
     */
    private AnimationListener listener;
    private boolean running;

    public AnimatedDrawable2(Drawable frames) {
        this.frames = frames;
        frames.setCallback(this);
        setBounds(0, 0, frames.getIntrinsicWidth(), frames.getIntrinsicHeight());
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        if (running) {
            return;
        }
        running = true;
        if (frames instanceof Animatable) {
            ((Animatable) frames).start();
        }
        if (listener != null) {
            listener.onAnimationStart(this);
        }
    }

    @Override
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        if (frames instanceof Animatable) {
            ((Animatable) frames).stop();
        }
        if (listener != null) {
            listener.onAnimationStop(this);
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        frames.setBounds(getBounds());
        frames.draw(canvas);
    }

    @Override
    public int getIntrinsicWidth() {
        return frames.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frames.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        frames.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        frames.setColorFilter(colorFilter);
    }

    @Override
    @SuppressWarnings("deprecation")
    public int getOpacity() {
        return frames.getOpacity();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
