/*
 * Fetches one page of the guard ranking through GuardRankReposity and passes it to observers.
 * Successful results go to getGuardList and error messages go to showToastLiveData, both through
 * postValue, so the subscription callback may run on any thread.
 */
package com.calrovel.live.external.guard

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.galmeto.base.bean.GuardianModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.GuardRankReposity

import io.reactivex.functions.Consumer

class GuardRankViewModel(application: Application) : BaseViewModel(application) {
    val getGuardList: MutableLiveData<CommonListResult<GuardianModel>> by lazy {
        MutableLiveData<CommonListResult<GuardianModel>>()
    }

    @SuppressLint("CheckResult")
    fun requestGuardRank(type: String, uid: String, cpi: String) {

        // Arguments go in the order ranked user id, period type, current user's id, then the page
        // cursor cpi, which differs from this method's own parameter order.
        this.getRepository(GuardRankReposity::class.java).getGuardRank(
            uid,
            type,
            UserInfoManager.userIdtoString,
            cpi
        ).subscribe(
            Consumer<CommonListResult<GuardianModel>> { it ->
                getGuardList.postValue(it)
            },
            Consumer<Throwable> { it ->
                showToastLiveData.postValue(it.message)
                LogUtil.log("获取守护排行榜失败")
            }
        )
    }
}
