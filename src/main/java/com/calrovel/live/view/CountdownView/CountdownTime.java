/*
 * A single countdown in whole seconds, named by a string key and carrying an int extra. The queue
 * manager's timer calls tick() once a second. Each tick lowers the count and calls the instance's
 * listener, and once the count reaches zero or below it removes the instance from the singleton
 * manager. A static over-listener, shared by every instance, gets the extra only when the count
 * lands exactly on zero. format() turns the current count into mm:ss or h:mm:ss for drawing.
 */
package com.calrovel.live.view.CountdownView;

public class CountdownTime extends BaseCountdownTime {

    private long remainingSeconds;
    private String key;
    private int extra;
    private OnCountdownTimeListener listener;
    /**
     * Static, so one listener serves every countdown, and the last one set replaces any earlier
     * one.
     */
    public static OnTimeCountdownOverListener overListener;

    public CountdownTime(long remainingSeconds, String key, OnCountdownTimeListener listener, int extra) {
        this.remainingSeconds = remainingSeconds;
        this.listener = listener;
        this.key = key;
        this.extra = extra;
    }

    public static void setOverListener(OnTimeCountdownOverListener listener){
        overListener = listener;
    }

    public void setListener(OnCountdownTimeListener listener) {
        this.listener = listener;
    }

    /**
     * Takes an int, so callers holding a long must narrow it, as obtainCountdownTime does.
     */
    public void setRemainingSeconds(int remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
    }

    interface OnCountdownTimeListener {
        void onTick(CountdownTime countdownTime);
    }

    public static void clearOverListener(){
        if (overListener!=null){
            overListener =null;
        }
    }

    public interface OnTimeCountdownOverListener{
        void onOver(int extra);
    }

    public String getKey() {
        return key;
    }

    public int getExtra() {
        return extra;
    }

    public long getRemainingSeconds() {
        return remainingSeconds;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    /**
     * Returns true when the instance has removed itself from the manager, which tickAll uses to
     * step its index back. Example: at 1, the tick makes it 0, the listener sees 0, the
     * over-listener gets the extra, and the entry is dropped.
     */
    public boolean tick() {
        remainingSeconds--;
        if (remainingSeconds == 0) {  // 计时结束
            listener.onTick(this);
            if (overListener!=null){
                overListener.onOver(extra);
            }
            CountdownTimeQueueManager.getInstance().removeCountdownTime(this);
            return true;
        } else if (remainingSeconds < 0) {
            listener.onTick(this);
            CountdownTimeQueueManager.getInstance().removeCountdownTime(this);
            return true;
        } else {
            listener.onTick(this);
        }
        return false;
    }

    @Override
    String format() {
        if (remainingSeconds >= 0) {
            // A count of exactly 3600 takes the else branch, giving 0 hours and 60 minutes, shown
            // as 60:00.
            if (remainingSeconds > 3600) {
                // Hours come first, then minutes and seconds from the remainder: 3725 gives 1, 2
                // and 5.
                hours = remainingSeconds / 3600;
                if (remainingSeconds / 3600 > 0) {
                    minutes = remainingSeconds % 3600 / 60;
                    seconds = remainingSeconds % 3600 % 60;
                } else {
                    minutes = 0;
                    remainingSeconds = remainingSeconds % 3600;
                }
            } else {
                hours = 0;
                minutes = remainingSeconds / 60;
                seconds = remainingSeconds % 60;
            }
            // 组装时间显示字符串
            if (hours == 0) {
                // Without hours, both parts are padded to two digits, so 65 seconds shows 01:05.
                String minuteString = "";
                String secondString = "";
                if (minutes < 10) {
                    minuteString = "0" + minutes;
                    if (seconds < 10) {
                        secondString = "0" + seconds;
                        return minuteString + ":" + secondString;
                    } else {
                        return minuteString + ":" + seconds;
                    }
                } else {
                    minuteString = "" + minutes;
                    if (seconds < 10) {
                        secondString = "0" + seconds;
                        return minuteString + ":" + secondString;
                    } else {
                        return minuteString + ":" + seconds;
                    }
                }
            } else {
                // The hour count is unpadded while minutes and seconds take two digits, so 3725
                // shows 1:02:05.
                return hours + ":" + (minutes < 10 ? "0" + minutes : "" + minutes) + ":" + (seconds < 10 ? "0" + seconds : "" + seconds);
            }
        } else {
            // A negative count shows as 00:00.
            return "00:00";
        }
    }
}
