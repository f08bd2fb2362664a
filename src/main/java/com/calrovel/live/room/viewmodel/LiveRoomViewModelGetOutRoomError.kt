/*
 * Consumes an RxJava error by printing its stack trace and swallowing it.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

object LiveRoomViewModelGetOutRoomError: Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }

}
