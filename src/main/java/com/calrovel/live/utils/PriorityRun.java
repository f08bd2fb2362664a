/*
 * Runnable with a fixed non-negative priority whose natural order puts higher priorities first;
 * run just calls doWork.
 */
package com.calrovel.live.utils;

//可根据优先级排序的Runnable
public abstract class PriorityRun implements Runnable, Comparable<PriorityRun> {
    private int priority;

    public PriorityRun(int priority) {
        if (priority < 0)
            throw new IllegalArgumentException();
        this.priority = priority;
    }

    @Override
    public int compareTo(PriorityRun another) {
        int me = this.getPriority();
        int other = another.getPriority();
        // Reversed order: priority 5 against 2 returns -1, so 5 sorts ahead.
        return me < other ? 1 : (me > other ? -1 : 0);
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public void run() {
        doWork();
    }

    public abstract void doWork();
}
