/*
 * Builds an empty MutableLiveData carrying CommonParseModel with a nullable Any payload; every
 * invoke returns a different instance.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData
import com.galmeto.base.bean.common.CommonParseModel

/**
 * @description : 关注主播结果
 */
object LiveRoomViewModelFollowLiveDataProvider: ()->MutableLiveData<CommonParseModel<Any?>>{
    override fun invoke(): MutableLiveData<CommonParseModel<Any?>> {
        return MutableLiveData()
    }

}
