/*
 * RxJava Consumer of Throwable; its only action is printing the stack trace.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

object LiveRoomViewModelGetBannerError:Consumer<Throwable>{
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }

}
