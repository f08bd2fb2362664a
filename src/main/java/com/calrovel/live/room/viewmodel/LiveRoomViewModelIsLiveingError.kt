/*
 * Error consumer that prints the stack trace of the throwable it gets.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

object LiveRoomViewModelIsLiveingError:Consumer<Throwable>{
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }

}
