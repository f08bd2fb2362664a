/*
 * Supplies a fresh, empty MutableLiveData for AuthInfoModel each time it is invoked as a function.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData
import com.galmeto.base.bean.live.AuthInfoModel

/**
 * @description : 认证信息
 */
object LiveRoomViewModelAuthInfoLiveDataProvider: () -> MutableLiveData<AuthInfoModel> {
    override fun invoke(): MutableLiveData<AuthInfoModel> {
        return MutableLiveData()
    }

}
