/*
 * Creates a new, valueless MutableLiveData for the view model's nested BuyDanmaku type on every
 * invoke call.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * @description : 购买弹幕信息
 */
object LiveRoomViewModelBuyDanmakuLiveDataProvider : () -> MutableLiveData<LiveRoomViewModel.BuyDanmaku>{
    override fun invoke(): MutableLiveData<LiveRoomViewModel.BuyDanmaku> {
      return MutableLiveData()
    }

}
