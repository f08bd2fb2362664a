/*
 * A stateless factory object that produces live data holders for SetPkModel values.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.live.SetPkModel

internal object SetPkLiveDataProvider: () -> MutableLiveData<SetPkModel> {
    /**
     * Holders start unset.
     */
    override fun invoke() = MutableLiveData<SetPkModel>()
}
