/*
 * Runtime-retained method annotation naming the subscribe and observe strategies, IO and MAIN by
 * default. The runtime retention is what lets reflection read it.
 */
package com.quararen.renovace2.thread;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 指定接口请求的订阅线程和回调线程，由 ThreadCallAdapterFactory 读取
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RenovaceThread {

    ThreadStrategy subscribeThread() default ThreadStrategy.IO;

    ThreadStrategy observeThread() default ThreadStrategy.MAIN;
}
