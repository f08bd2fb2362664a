/*
 * Base for a once-a-second countdown queue. A subclass creates the timer, task and list in
 * startTimer(), hands out countdowns keyed by string, and ticks them all; removal by key is shared
 * here.
 */
package com.calrovel.live.view.CountdownView;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public abstract class  BaseCountdownTimeQueueManager {

    protected Timer timer;
    protected TimerTask timerTask;
    protected ArrayList<CountdownTime> countdownTimes;

    abstract void startTimer();

    public abstract CountdownTime obtainCountdownTime(final long remainingSeconds, final String key, final CountdownTime.OnCountdownTimeListener listener, final int extra);

    abstract void tickAll();

    public void removeCountdownTime(CountdownTime countdownTime) {
        if (countdownTimes != null) {
            for (int i = 0; i < countdownTimes.size(); i++) {
                // Entries are matched by key with TextUtils.equals, so two null keys count as
                // equal. The list is touched only after startTimer has created it.
                if (TextUtils.equals(countdownTime.getKey(), countdownTimes.get(i).getKey())){
                    countdownTimes.remove(i);
                }
            }
        }
    }
}
