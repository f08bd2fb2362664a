/*
 * Handles errors from RxJava by printing the stack trace only.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

object LiveRoomViewModelGetShellAndPointError: Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }

}
