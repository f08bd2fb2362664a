/*
 * Runs subclass code through execute and stores any thrown Exception instead of letting it escape
 * run.
 */
package com.quararen.ut.safe;

/**
 * <p>
 * 安全的runnable，不用每次都捕获异常，框架自动捕获，异常后直接返回，不会异常退出
 * </p>
 *
 */
public abstract class SafeRunnable implements Runnable {
    private Exception lastException;

    /**
     * Returns the most recent failure. A later successful run does not clear it, and Errors are
     * never caught.
     */
    public Exception getLastException() {
        return lastException; 
    }

    @Override
    public void run() {
        try {
            execute();
        } catch (Exception e) {
            lastException = e;
        }
    }

    public abstract void execute();
}
