/*
 * Maps each strategy to an RxJava Scheduler through cheduler(). MAIN gives
 * AndroidSchedulers.mainThread(), and IO gives Schedulers.io().
 */
package com.quararen.renovace2.thread;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程策略：请求订阅或结果回调所在的线程
 */
public enum ThreadStrategy {

    MAIN,

    IO;

    public Scheduler cheduler() {
        switch (this) {
            case MAIN:
                return AndroidSchedulers.mainThread();
            case IO:
            default:
                return Schedulers.io();
        }
    }
}
