/*
 * A stateless factory object that produces live data holders for LiveModel values.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.live.LiveModel

internal object StartLiveSuccessModelLiveDataProvider: () -> MutableLiveData<LiveModel> {
    /**
     * Each call returns a new, empty holder.
     */
    override fun invoke() = MutableLiveData<LiveModel>()
}
