/*
 * Linear layout manager whose smooth scrolls run at an adjustable pace. smoothScrollToPosition
 * builds a LinearSmoothScroller that reads the scrollSpeed field each time it calculates a speed,
 * and setScrollSpeed rewrites that field using the screen density from the stored context.
 */
package com.calrovel.live.view.scrollview;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScollLinearLayoutManager extends LinearLayoutManager {
    /**
     * Milliseconds per pixel before dividing by density; a larger value scrolls more slowly.
     */
    private float scrollSpeed = 40f;
    private Context context;

    public ScollLinearLayoutManager(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return ScollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Example: the default 40 on a density 3 screen gives about 13.3 ms per pixel.
                return scrollSpeed / displayMetrics.density;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public void setScrollSpeed(float scrollSpeed) {
        // Adds 0.3 times the density to the given value, so 10 on a density 2 screen stores 10.6.
        this.scrollSpeed = scrollSpeed + 0.3f * context.getResources().getDisplayMetrics().density;
    }
}
