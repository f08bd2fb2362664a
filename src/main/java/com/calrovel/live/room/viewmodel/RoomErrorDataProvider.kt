/*
 * A stateless factory object that produces live data holders for RoomErrorModel values.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.live.RoomErrorModel

internal object RoomErrorDataProvider: () -> MutableLiveData<RoomErrorModel> {
    /**
     * Returned holders start without a value.
     */
    override fun invoke() = MutableLiveData<RoomErrorModel>()
}
