/*
 * Fetches the daily noble coin grant and the noble state for the current user and publishes each
 * result to its own LiveData. Both methods take the id and token from UserInfoManager. An error
 * posts its message to showToastLiveData and logs a warning, and the LiveData keeps its last
 * value.
 */
package com.calrovel.live.external.nobility

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.galmeto.base.bean.NobGetCoinModel
import com.galmeto.base.bean.NobModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.NobleReposity

class NobleViewModel(application: Application) : BaseViewModel(application) {


    /**
     * Created on first access, so observers and loadNobleCoin share one instance.
     */
    val getNobleCoin by lazy {

        MutableLiveData<NobGetCoinModel>()

    }
    val getNobleState by lazy { MutableLiveData<NobModel>() }

    @SuppressLint("CheckResult")
    fun loadNobleCoin() {

        // The id and token are read at call time, so the request uses whatever UserInfoManager
        // holds at that moment.
        getRepository(NobleReposity::class.java)
            .getNobleCoin(UserInfoManager.userIdtoString, UserInfoManager.token)
            .subscribe({
                getNobleCoin.value = it.data
            }, {
                showToastLiveData.value = it.message
                LogUtil.w("贵族每日领取金币失败")
            })


    }

    //获取贵族状态
    @SuppressLint("CheckResult")
    fun loadNobleState() {
        getRepository(NobleReposity::class.java)
            .gainNobState(UserInfoManager.userIdtoString, UserInfoManager.token)
            .subscribe({
                getNobleState.value = it.data
            }, {
                showToastLiveData.value = it.message
                LogUtil.w("获取贵族状态失败")
            })
    }

}
