/*
 * A lazily created singleton that drives every countdown from one daemon Timer. The first
 * getInstance() creates the list and starts the timer, and the private constructor keeps any other
 * path from reaching obtainCountdownTime. Each second the timer thread runs tickAll(), which ticks
 * each countdown in list order. A countdown that ends removes itself through removeCountdownTime
 * while tickAll still holds the manager lock. Listeners are therefore called on the timer thread,
 * not the UI thread.
 */
package com.calrovel.live.view.CountdownView;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimeQueueManager extends BaseCountdownTimeQueueManager {

    private static CountdownTimeQueueManager instance;

    private CountdownTimeQueueManager() {
    }

    public static CountdownTimeQueueManager getInstance() {
        if (instance == null) {
            instance = new CountdownTimeQueueManager();
            instance.startTimer();
        }
        return instance;
    }

    /**
     * Reuses the entry whose key matches and resets its seconds, extra and listener, so a key
     * added through here has at most one entry. Otherwise a new entry is appended.
     */
    @Override
    public synchronized CountdownTime obtainCountdownTime(final long remainingSeconds, final String key, final CountdownTime.OnCountdownTimeListener listener, final int extra) {
        if (countdownTimes.size() > 0) {
            for (int i = 0; i < countdownTimes.size(); i++) {
                CountdownTime newCountdownTime = countdownTimes.get(i);
                if (TextUtils.equals(newCountdownTime.getKey(), key)) {
                    newCountdownTime.setRemainingSeconds((int) remainingSeconds);
                    newCountdownTime.setExtra(extra);
                    newCountdownTime.setListener(listener);
                    return newCountdownTime;
                }
            }
        }
        CountdownTime resultCountdownTime = new CountdownTime(remainingSeconds, key, listener, extra);
        countdownTimes.add(resultCountdownTime);
        return resultCountdownTime;
    }

    @Override
    void startTimer() {
        countdownTimes = new ArrayList<>();
        // A daemon timer thread does not keep the JVM alive on its own.
        timer = new Timer(true);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                tickAll();
            }
        };
        timer.schedule(timerTask, 1000, 1000); //延时1000ms后执行，1000ms执行一次
    }

    // 倒计时逻辑
    @Override
    synchronized void tickAll() {
        if (countdownTimes != null && countdownTimes.size() > 0) {
            // The size is read again on each pass because tick() may shrink the list during the
            // loop.
            for (int i = 0; i < countdownTimes.size(); i++) {
                CountdownTime countdownTime = countdownTimes.get(i);
                // Example: with [A, B, C], A ending at i = 0 leaves [B, C], and stepping i back
                // makes the next pass read B instead of skipping it.
                if (countdownTime.tick()) {
                    //定时结束如果是在循环体内需要-1
                    i--;
                }
            }
        }
    }
}
