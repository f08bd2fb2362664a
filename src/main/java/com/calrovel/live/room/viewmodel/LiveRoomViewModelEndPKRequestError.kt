/*
 * Prints the stack trace of any error passed to this RxJava consumer.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

object LiveRoomViewModelEndPKRequestError: Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }

}
