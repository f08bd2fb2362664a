/*
 * A shared RxJava error callback that prints the stack trace and does not rethrow.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

internal object SettingPkErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
