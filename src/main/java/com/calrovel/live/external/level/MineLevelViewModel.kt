/*
 * Fetches the current user's level from MineLevelReposity using the stored user id and token, then
 * publishes the result's data through getMyLevel. On error it posts the message to the toast
 * LiveData and logs it instead.
 */
package com.calrovel.live.external.level

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.galmeto.base.bean.MineLevelModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.MineLevelReposity

import io.reactivex.functions.Consumer

class MineLevelViewModel (application: Application) : BaseViewModel(application) {

    val getMyLevel : MutableLiveData<MineLevelModel> by lazy {
        MutableLiveData<MineLevelModel>()
    }

    @SuppressLint("CheckResult")
    fun fetchMineLevel() {
        getRepository(MineLevelReposity::class.java)
            .getMineLevel(UserInfoManager.userIdtoString, UserInfoManager.token)
            .subscribe(Consumer {
                // postValue lets this callback run on whatever thread the stream delivers on.
                getMyLevel.postValue(it.data)
            },Consumer{
                this.showToastLiveData.postValue(it.message)
                LogUtil.log("获取等级信息失败")
            })

    }
}
