/*
 * A stateless factory object that produces live data holders for MedalEntryEffectModel values.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.live.MedalEntryEffectModel

internal object MedalEntryEffectModelLiveDataProvider : () -> MutableLiveData<MedalEntryEffectModel> {
    /**
     * Each call creates a separate, empty holder.
     */
    override fun invoke() = MutableLiveData<MedalEntryEffectModel>()
}
