/*
 * Counts down a fixed span, reporting the milliseconds left to a listener at a set interval and
 * then a finish code when the span ends. start turns the span into an absolute deadline on
 * SystemClock.elapsedRealtime and posts a first tick. Each tick measures the time left against
 * that deadline, calls the listener and schedules the next tick, so time spent in callbacks does
 * not build up as drift. start, cancel and the tick handler all lock the instance, so the
 * cancelled flag and endTime are read consistently.
 */
package com.calrovel.live.external.pk;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public class PkTimeCount {

    private static PkTimeCount instance;

    interface TimeFinishLister{
        void onFinish(int finishType);

        void onTick(long millisUntilFinished);

    }

    private long millisInFuture;
    private long countdownInterval;
    private int finishCode;
    private TimeFinishLister listener;

    private static final int MSG_TICK = 1;

    public PkTimeCount(long millisInFuture, long countDownInterval, int finishCode, TimeFinishLister listener){
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countDownInterval;
        this.finishCode = finishCode;
        this.listener = listener;
    }

    /**
     * Returns one shared instance and overwrites its parameters on later calls. It does not stop
     * or restart a countdown that is already running: that countdown keeps its endTime and uses
     * the new interval, code and listener from its next tick.
     */
    public static synchronized PkTimeCount getInstance(long millisInFuture, long countDownInterval, int finishCode, TimeFinishLister listener){
        if(instance == null){
            instance = new PkTimeCount(millisInFuture,countDownInterval,finishCode,listener);
        }else {
            instance.setParams(millisInFuture,countDownInterval,finishCode,listener);
        }
        return instance;
    }

    /**
     * Values take effect only when they are next read: millisInFuture at the next start, and the
     * other values at the next tick or finish.
     */
    public void setParams(long millisInFuture, long countDownInterval, int finishCode, TimeFinishLister listener){
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countDownInterval;
        this.finishCode = finishCode;
        this.listener = listener;
    }

    /** boolean representing if the timer was cancelled */
    private boolean cancelled = false;

    /**
     * Cancel the countdown.
     */
    public synchronized final void cancel() {
        // Setting the flag as well as removing queued ticks covers a tick that was already
        // dequeued and is waiting on this lock. That tick sees the flag and returns without
        // rescheduling.
        cancelled = true;
        handler.removeMessages(MSG_TICK);
    }

    /**
     * Start the countdown.
     */
    public synchronized PkTimeCount start() {
        cancelled = false;
        handler.removeMessages(MSG_TICK);
        // A zero or negative span calls onFinish at once, inside start, and onTick is never
        // called.
        if (millisInFuture <= 0) {
            notifyFinish();
            return this;
        }
        // An absolute deadline lets each tick work out the time left from the clock instead of
        // counting intervals. elapsedRealtime does not jump when the wall clock is changed.
        endTime = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }

    private long endTime;


    public void notifyFinish(){
        if(listener != null){
            listener.onFinish(finishCode);
        }
    }

    public void notifyTick(long millisUntilFinished){
        if(listener != null){
            listener.onTick(millisUntilFinished);
        }
    }

    /**
     * The Handler is built with the no-argument constructor, so it runs on the looper of the
     * thread that constructs this object, and that thread must have a looper.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (PkTimeCount.this) {
                if (cancelled) {
                    return;
                }

                final long millisLeft = endTime - SystemClock.elapsedRealtime();

                // After the finish callback no further tick is posted, so onFinish fires once per
                // start.
                if (millisLeft <= 0) {
                    notifyFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    notifyTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                    long delay;

                    // Example: with 300 ms left and a 1000 ms interval, the last wait is 300 ms
                    // minus the time onTick took, so the next tick lands on the deadline and
                    // finishes.
                    if (millisLeft < countdownInterval) {
                        // less than one interval left: wait until the end
                        delay = millisLeft - lastTickDuration;
                        if (delay < 0) delay = 0;
                    } else {
                        // Example: with a 1000 ms interval and an onTick that took 1200 ms, the
                        // delay starts at -200 and is raised to 800, so ticks stay on the interval
                        // grid.
                        delay = countdownInterval - lastTickDuration;

                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        while (delay < 0) delay += countdownInterval;
                    }

                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };

}
