/*
 * Acts as a no-argument function that builds a new MutableLiveData holding a mutable BannerModel
 * list, with no value set.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData
import com.galmeto.base.bean.live.BannerModel

/**
 * @description : 轮播图
 */
object LiveRoomViewModelBannerListLiveDataProvider: ()->MutableLiveData<MutableList<BannerModel>>{
    override fun invoke(): MutableLiveData<MutableList<BannerModel>> {
        return MutableLiveData()
    }

}
