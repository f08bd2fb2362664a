/*
 * A stateless factory object that produces live data holders for MyCoinNum values.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.live.MyCoinNum

internal object MyCoinNumLiveDataProvider: () -> MutableLiveData<MyCoinNum> {
    /**
     * Each call returns a new holder.
     */
    override fun invoke() = MutableLiveData<MyCoinNum>()
}
