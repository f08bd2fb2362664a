/*
 * RxJava error consumer that prints the throwable's stack trace and does nothing more.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

object LiveRoomViewModelGetUserSpecialEffectsError: Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }

}
