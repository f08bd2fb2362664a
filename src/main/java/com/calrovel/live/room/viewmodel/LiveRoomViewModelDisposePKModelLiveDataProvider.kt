/*
 * Creates an empty MutableLiveData for DisposePKResponseModel on every invoke; its value stays
 * null until something sets or posts one.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData
import com.galmeto.base.bean.pk.DisposePKResponseModel

/**
 * @description : PK响应对象
 */
object LiveRoomViewModelDisposePKModelLiveDataProvider : () -> MutableLiveData<DisposePKResponseModel> {
    override fun invoke(): MutableLiveData<DisposePKResponseModel> {
        return MutableLiveData()
    }
}
