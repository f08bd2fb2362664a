/*
 * A stateless factory for live data holders of parsed results with untyped payloads.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.common.CommonParseModel

internal object ReportLiveDataProvider : () -> MutableLiveData<CommonParseModel<Any>> {
    /**
     * Each call returns a new, unset holder.
     */
    override fun invoke() = MutableLiveData<CommonParseModel<Any>>()
}
