/*
 * Creates a fresh MutableLiveData whose type argument is nullable EndLiveModel, so setting or
 * posting null is allowed in Kotlin.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData
import com.galmeto.base.bean.live.EndLiveModel

/**
 * @description : 结束直播
 */
object LiveRoomViewModelEndLiveLiveDataProvider : () -> MutableLiveData<EndLiveModel?> {
    override fun invoke(): MutableLiveData<EndLiveModel?> {
        return MutableLiveData<EndLiveModel?>()
    }
}
