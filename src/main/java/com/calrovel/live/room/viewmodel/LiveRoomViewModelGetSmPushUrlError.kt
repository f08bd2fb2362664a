/*
 * Prints the stack trace of the throwable passed to accept.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

object LiveRoomViewModelGetSmPushUrlError: Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
