/*
 * Sends the name, ID number and phone, together with the current user id and token, to the
 * repository. On success the whole parsed response is posted to goIdenityAuthLazy, which the
 * activity observes through getGoIdenityAuth. On failure the throwable's message goes to the base
 * class's showToastLiveData and is logged.
 */
package com.calrovel.live.external.auth

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.IdentityAuthReposity

import io.reactivex.functions.Consumer

class IdentityAuthViewModel(application: Application) : BaseViewModel(application){

    @SuppressLint("CheckResult")
    fun submitIdentityAuth(name: String,  cardId: String, cellphone: String) {
        getRepository(IdentityAuthReposity::class.java)
            .getIdenityAuth(
                UserInfoManager.userIdtoString, UserInfoManager.token,
                name, cardId, cellphone
            )
            .subscribe(object : Consumer<CommonParseModel<Any>> {
                override fun accept(t: CommonParseModel<Any>) {
                    goIdenityAuthLazy.postValue(t)
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    // t.message may be null here, so the toast channel can receive null.
                    showToastLiveData.postValue(t.message)
                    LogUtil.log("实名认证失败")
                }
            })
    }

     //实名认证网络回调
    private val goIdenityAuthLazy by lazy { MutableLiveData<Any>() }
    /**
     * This returns the mutable LiveData itself, so callers can post to it as well as observe it.
     */
    fun getGoIdenityAuth() = goIdenityAuthLazy
}
