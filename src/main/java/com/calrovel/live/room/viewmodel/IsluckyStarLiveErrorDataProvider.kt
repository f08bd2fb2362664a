/*
 * A stateless factory for live data holders of parsed results with untyped payloads.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.common.CommonParseModel

internal object IsluckyStarLiveErrorDataProvider : () -> MutableLiveData<CommonParseModel<Any>> {
    /**
     * Each call yields a new, empty holder.
     */
    override fun invoke() = MutableLiveData<CommonParseModel<Any>>()
}
