/*
 * Global RxJava error handler set by Renovace init: it logs the message and stack trace without
 * rethrowing, so the error stops here.
 */
package com.quararen.renovace2;

import com.quararen.renovace2.Util.RenovaceLogUtil;

import io.reactivex.functions.Consumer;

public class RenovaceErrorHandler implements Consumer<Throwable> {

    @Override
    public void accept(Throwable t) throws Exception {
        RenovaceLogUtil.error("RenovaceErrorHandler intercept err :" + t.getMessage());
        t.printStackTrace();
    }
}
