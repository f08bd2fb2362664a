/*
 * Builds a new, valueless MutableLiveData of CommonParseModel wrapping a nullable
 * InputSafeNumModel, so a parsed result may carry no payload; each call makes another instance.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.safenum.InputSafeNumModel

/**
 * @description : 安全号码
 */
object LiveRoomViewModelIsShowInputNumLiveDataProvider: ()-> MutableLiveData<CommonParseModel<InputSafeNumModel?>>{
    override fun invoke(): MutableLiveData<CommonParseModel<InputSafeNumModel?>> {
        return MutableLiveData()
    }

}
