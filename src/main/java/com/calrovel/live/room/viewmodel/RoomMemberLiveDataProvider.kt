/*
 * A stateless factory object that produces live data holders for CommonListResult lists of
 * MemberModel.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.live.MemberModel

internal object RoomMemberLiveDataProvider : () -> MutableLiveData<CommonListResult<MemberModel>> {
    /**
     * Each call creates a separate, empty holder.
     */
    override fun invoke() = MutableLiveData<CommonListResult<MemberModel>>()
}
