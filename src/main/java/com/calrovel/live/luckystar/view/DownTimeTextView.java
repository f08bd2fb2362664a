/*
 * Counts whole seconds down on the view's own handler, one post per second. setTime cancels any
 * pending tick, draws the start value, fires onTimeStart, and schedules a tick only when there is
 * time left. Each tick redraws and fires onTimeEnd once at zero. Detaching stops the count, and it
 * does not resume on its own.
 */
package com.calrovel.live.luckystar.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Counts a number of seconds down to zero, showing mm:ss, and tells its listener when the count
 * starts and when it ends.
 */
public class DownTimeTextView extends AppCompatTextView {

    public interface OnTimeViewListener {
        void onTimeStart();

        void onTimeEnd();
    }

    private long time;
    private OnTimeViewListener timeViewListener;

    /**
     * Redraws after each decrement and posts itself again until the count reaches zero. onTimeEnd
     * therefore fires exactly once per count.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            time--;
            show();
            if (time <= 0) {
                if (timeViewListener != null) {
                    timeViewListener.onTimeEnd();
                }
            } else {
                postDelayed(this, 1000);
            }
        }
    };

    public DownTimeTextView(Context context) {
        super(context);
    }

    public DownTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public long getTime() {
        return time;
    }

    /**
     * Starts counting down from the given number of seconds; a new value restarts the count.
     */
    public void setTime(long seconds) {
        // The pending tick is removed so two countdowns never run at once.
        removeCallbacks(tick);
        // Negative values count as 0.
        this.time = Math.max(seconds, 0);
        show();
        // onTimeStart fires even for 0. onTimeEnd then never fires, because no tick is posted.
        if (timeViewListener != null) {
            timeViewListener.onTimeStart();
        }
        if (time > 0) {
            postDelayed(tick, 1000);
        }
    }

    public void setTimeViewListener(OnTimeViewListener listener) {
        this.timeViewListener = listener;
    }

    private void show() {
        // Minutes are not capped. For example, 125 shows "02:05" and 6000 shows "100:00".
        // Locale.US keeps the digits ASCII.
        setText(String.format(Locale.US, "%02d:%02d", time / 60, time % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }
}
