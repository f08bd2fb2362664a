/*
 * A stateless singleton function that supplies live data holders for parsed IsluckyStarModel
 * results.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.IsluckyStarModel

internal object IsluckyStarLiveDataProvider : () -> MutableLiveData<CommonParseModel<IsluckyStarModel>> {
    /**
     * Every call returns a new holder with no value set.
     */
    override fun invoke() = MutableLiveData<CommonParseModel<IsluckyStarModel>>()
}
