/*
 * A factory object that returns a new, unset String live data holder on each call.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

internal object StartLiveErrorModelLiveDataProvider: () -> MutableLiveData<String> {
    override fun invoke() = MutableLiveData<String>()
}
