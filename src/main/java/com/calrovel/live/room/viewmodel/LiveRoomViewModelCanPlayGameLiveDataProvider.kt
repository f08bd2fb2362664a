/*
 * Returns a separate empty MutableLiveData for CanPlayGame per call; observers get nothing until a
 * value is set.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData
import com.galmeto.base.bean.live.CanPlayGame

object LiveRoomViewModelCanPlayGameLiveDataProvider: () -> MutableLiveData<CanPlayGame> {
    override fun invoke(): MutableLiveData<CanPlayGame> {
        return MutableLiveData()
    }

}
