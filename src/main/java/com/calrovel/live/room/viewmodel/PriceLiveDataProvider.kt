/*
 * A stateless factory object that produces live data holders for parsed UsepropConfigModel
 * results.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.UsepropConfigModel

internal object PriceLiveDataProvider : () -> MutableLiveData<CommonParseModel<UsepropConfigModel>> {
    /**
     * Each call creates a separate holder whose value stays null until it is set.
     */
    override fun invoke() = MutableLiveData<CommonParseModel<UsepropConfigModel>>()
}
