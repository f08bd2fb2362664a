// Stand-in for Fresco (com.facebook.fresco), whose native image pipeline (SoLoader, .so decoders) cannot load here.
// Working replacement: images are drawn by handing on to Glide 4.11.
package com.facebook.fresco.animation.drawable;

public interface AnimationListener {
    void onAnimationStart(AnimatedDrawable2 drawable);

    void onAnimationStop(AnimatedDrawable2 drawable);

    void onAnimationReset(AnimatedDrawable2 drawable);

    void onAnimationRepeat(AnimatedDrawable2 drawable);

    void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber);
}
