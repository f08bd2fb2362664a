/*
 * Invoking this object returns a new empty MutableLiveData for the view model's nested
 * EnterRoomWrap type.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * @description : 加入房间
 */
object LiveRoomViewModelEntenModelLiveDataProvider: ()->MutableLiveData<LiveRoomViewModel.EnterRoomWrap>{
    override fun invoke(): MutableLiveData<LiveRoomViewModel.EnterRoomWrap> {
        return MutableLiveData()
    }

}
