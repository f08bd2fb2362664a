/*
 * RxJava error handler limited to printing the throwable's stack trace.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

object LiveRoomViewModelGetMyCoinError: Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }

}
