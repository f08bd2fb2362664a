/*
 * Supplies a new MutableLiveData of nullable RankModel per invocation, letting callers publish
 * null as a value.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData
import com.galmeto.base.bean.live.RankModel

/**
 * @description : 排行榜对象
 */
object LiveRoomViewModelEnightRankModelLiveDataProvider : () -> MutableLiveData<RankModel?> {
    override fun invoke(): MutableLiveData<RankModel?> {
        return MutableLiveData<RankModel?>()
    }
}
