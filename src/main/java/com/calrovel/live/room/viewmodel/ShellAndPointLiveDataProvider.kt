/*
 * A stateless factory object that produces live data holders for ShellAndPointModel values.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.ShellAndPointModel

internal object ShellAndPointLiveDataProvider: () -> MutableLiveData<ShellAndPointModel> {
    /**
     * Each call returns a new holder.
     */
    override fun invoke() = MutableLiveData<ShellAndPointModel>()
}
