/*
 * RxJava success consumer whose accept ignores the emitted value, including null.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

object LiveRoomViewModelEndPKRequestSuccess: Consumer<Any> {
    override fun accept(t: Any?) {
    }

}
