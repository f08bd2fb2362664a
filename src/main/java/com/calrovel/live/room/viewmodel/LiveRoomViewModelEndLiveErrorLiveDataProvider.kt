/*
 * Returns a new, empty MutableLiveData typed to non-null Any, so any object can be set as its
 * value.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * @description : 结束直播出错
 */
object LiveRoomViewModelEndLiveErrorLiveDataProvider : () -> MutableLiveData<Any> {
    override fun invoke(): MutableLiveData<Any> {
        return MutableLiveData<Any>()
    }
}
