/*
 * A stateless factory object for live data holders of parsed results that carry String payloads.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.common.CommonParseModel

internal object MixTwoStreamLiveDataProvider: () -> MutableLiveData<CommonParseModel<String>> {
    /**
     * Each call returns a new, empty holder.
     */
    override fun invoke() = MutableLiveData<CommonParseModel<String>>()
}
