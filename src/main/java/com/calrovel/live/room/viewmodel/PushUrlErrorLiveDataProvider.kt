/*
 * A factory object that returns a new, unset live data holder of Any on each call.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

internal object PushUrlErrorLiveDataProvider: () -> MutableLiveData<Any> {
    override fun invoke() = MutableLiveData<Any>()
}
