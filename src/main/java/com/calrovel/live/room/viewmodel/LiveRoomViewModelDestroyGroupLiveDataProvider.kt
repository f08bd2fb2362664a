/*
 * Produces a fresh MutableLiveData of CommonParseModel with a nullable Any payload, so the wrapped
 * data may be null.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData
import com.galmeto.base.bean.common.CommonParseModel

/**
 * @description : 解散群组
 */
object LiveRoomViewModelDestroyGroupLiveDataProvider : ()-> MutableLiveData<CommonParseModel<Any?>> {
    override fun invoke(): MutableLiveData<CommonParseModel<Any?>> {
        return MutableLiveData()
    }

}
