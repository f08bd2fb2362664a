/*
 * Loads the charm level for the current user id and token, and posts the response's data to
 * getCharmLevel for the fragment to render.
 */
package com.calrovel.live.external.charmlevel

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.galmeto.base.bean.AnchorLevelModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.CharmLevelReposity

class CharmLevelViewModel(application: Application) : BaseViewModel(application) {
    val getCharmLevel: MutableLiveData<AnchorLevelModel> by lazy { MutableLiveData<AnchorLevelModel>() }

    @SuppressLint("CheckResult")
    fun loadCharmLevel() {
        this.getRepository(CharmLevelReposity::class.java)
            .getCharmLevel(UserInfoManager.userIdtoString, UserInfoManager.token)
            .subscribe({
                getCharmLevel.value = it.data
            }, {
                // On error, only a toast message is posted and getCharmLevel is left untouched, so
                // the fragment's views are not updated.
                showToastLiveData.value = it.message
                LogUtil.e("获取魅力等级信息失败")
            })
    }
}
