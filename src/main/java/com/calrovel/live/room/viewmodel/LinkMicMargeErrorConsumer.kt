/*
 * A shared RxJava error callback that only prints the stack trace.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

internal object LinkMicMargeErrorConsumer : Consumer<Throwable>{
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }

}
