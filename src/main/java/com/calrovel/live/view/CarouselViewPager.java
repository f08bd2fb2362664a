/*
 * A ViewPager that advances one page on a fixed timer. startAutoScroll runs on attach, and only if
 * setHasData(true) was called; it replaces the timer with a single-thread scheduler that ticks
 * every timeOut seconds. Each tick, on that scheduler thread, checks lifeCycle and userTouching
 * and posts setCurrentItem to the UI thread. Touch events toggle userTouching, LIFECYCLE_DESTROY
 * shuts the timer down on its next tick, and detaching stops it.
 */
package com.calrovel.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.IntDef;
import androidx.viewpager.widget.ViewPager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CarouselViewPager extends ViewPager {

    public static final int LIFECYCLE_RESUME = 0;
    public static final int LIFECYCLE_PAUSE = 1;
    public static final int LIFECYCLE_DESTROY = 2;

    /**
     * Lint limits setLifeCycle arguments to the three constants; SOURCE retention keeps the
     * annotation out of the class file.
     */
    @IntDef(value = {
            LIFECYCLE_RESUME,
            LIFECYCLE_PAUSE,
            LIFECYCLE_DESTROY
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface LifeCycle{

    }

    public CarouselViewPager(Context context) {
        super(context);
    }

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Null while stopped; replaced on every startAutoScroll.
     */
    private ScheduledExecutorService timer;

    private @LifeCycle
    int lifeCycle = LIFECYCLE_RESUME;

    private boolean userTouching = false;

    /**
     * Tick period in seconds, read only when startAutoScroll schedules, so setTimeOut affects the
     * next start; a value of 0 or less makes scheduleAtFixedRate throw.
     */
    private int timeOut = 2;
    /**
     * Gate for startAutoScroll; since onAttachedToWindow calls it, set this before the view is
     * attached or call startAutoScroll afterwards.
     */
    private boolean hasData ;

    private void stopTimer() {
        // shutdown lets a tick that is running finish but stops further periodic runs.
        if (timer != null && !timer.isShutdown()) {
            timer.shutdown();
        }
        timer = null;
    }

    public void startAutoScroll() {

        if (!hasData)
            return;

        // Stops any earlier timer so repeated starts do not stack schedules.
        stopTimer();
        timer = Executors.newSingleThreadScheduledExecutor();
        // The initial delay is 0, so the first tick runs at once and advances immediately if the
        // pager is resumed and has two or more pages.
        timer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                switch (lifeCycle) {
                    case LIFECYCLE_RESUME:

                        // 手势控制
                        if (userTouching) {
                            // 用户手指正在滑动
                            return;
                        }

                        // Zero or one page leaves nothing to scroll.
                        if (getAdapter() == null || getAdapter().getCount() <= 1)
                            return;

                        // Ticks run on the scheduler thread, so the page change is posted to the
                        // view's UI thread.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                setCurrentItem(getCurrentItem() + 1);
                            }
                        });
                        break;
                    case LIFECYCLE_PAUSE:
                        // Paused ticks keep firing but do nothing, so resuming needs no restart.
                        break;
                    case LIFECYCLE_DESTROY:
                        // Shuts the timer down from its own thread; no further ticks run.
                        stopTimer();
                        break;
                }
            }
        }, 0, timeOut * 1000, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // DOWN and MOVE mark a touch in progress, and UP and CANCEL end it; ticks during a touch
        // are skipped, not delayed.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                userTouching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                userTouching = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                userTouching = false;
                break;
            case MotionEvent.ACTION_UP:
                userTouching = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public void setLifeCycle(@LifeCycle int lifeCycle) {
        this.lifeCycle = lifeCycle;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }
}
