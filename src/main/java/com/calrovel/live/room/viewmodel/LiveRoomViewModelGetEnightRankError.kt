/*
 * Error callback that writes the throwable's stack trace to standard error.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

object LiveRoomViewModelGetEnightRankError : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
