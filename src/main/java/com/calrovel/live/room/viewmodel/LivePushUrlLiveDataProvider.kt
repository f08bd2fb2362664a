/*
 * A stateless factory object that produces live data holders for PushUrlModel values.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.live.PushUrlModel

internal object LivePushUrlLiveDataProvider : () -> MutableLiveData<PushUrlModel> {
    /**
     * Holders start unset.
     */
    override fun invoke() = MutableLiveData<PushUrlModel>()
}
