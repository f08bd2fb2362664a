/*
 * Produces an empty MutableLiveData of nullable IsLiveModel per call, so null can be published as
 * a value.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData
import com.galmeto.base.bean.live.IsLiveModel

/**
 * @description : 是否直播中对象
 */
object LiveRoomViewModelIsLiveModelLiveDataProvider: ()->MutableLiveData<IsLiveModel?> {
    override fun invoke(): MutableLiveData<IsLiveModel?> {
        return MutableLiveData()
    }

}
