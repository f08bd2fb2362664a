/*
 * A stateless factory object that produces live data holders for PushUrlModel values.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.live.PushUrlModel

internal object PushUrlLiveDataProvider : () -> MutableLiveData<PushUrlModel> {
    /**
     * Nothing is cached, so each call builds a new holder.
     */
    override fun invoke() = MutableLiveData<PushUrlModel>()
}
