/*
 * Prints the stack trace of the throwable delivered to this error consumer.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

object LiveRoomViewModelGetAuthInfoError:Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }

}
