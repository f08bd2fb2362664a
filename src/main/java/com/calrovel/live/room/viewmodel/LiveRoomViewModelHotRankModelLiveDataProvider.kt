/*
 * Creates a fresh MutableLiveData for HotRankModel each time it is invoked; no initial value is
 * set.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData
import com.galmeto.base.bean.live.HotRankModel

/**
 * @description : 热力榜对象
 */
object LiveRoomViewModelHotRankModelLiveDataProvider : ()-> MutableLiveData<HotRankModel> {
    override fun invoke(): MutableLiveData<HotRankModel> {
        return MutableLiveData()
    }

}
