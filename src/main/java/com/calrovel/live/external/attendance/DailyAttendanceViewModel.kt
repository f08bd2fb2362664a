/*
 * Asks the repository for the current user's daily sign-in reward and reports the outcome on one
 * of three LiveData channels: success, failure message, or a separate binding channel used only
 * for a 403 error. signInForCoin subscribes to the repository call, and the observer reads the
 * getters. Each channel is created lazily on first access, so the getters and the callbacks share
 * one instance.
 */
package com.calrovel.live.external.attendance

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.renovace2.RenovaceException
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.DailyAttendanceReposity

import io.reactivex.functions.Consumer

class DailyAttendanceViewModel(application : Application) : BaseViewModel(application) {

    private val signSuccLazy by lazy { MutableLiveData<Boolean>() }          //是否成功

    private val signFailLazy by lazy { MutableLiveData<String>() }          //结果

    private val signBindLazy by lazy { MutableLiveData<String>() }          //绑定微信

    @SuppressLint("CheckResult")
    fun signInForCoin() {
        getRepository(DailyAttendanceReposity::class.java)
            .run {
                getSignInCoin(
                    UserInfoManager.userIdtoString,
                    UserInfoManager.token
                )
                    .subscribe(object : Consumer<CommonParseModel<Any>> {
                        override fun accept(t: CommonParseModel<Any>) {
                            // postValue works from any thread, so the scheduler the repository
                            // stream emits on does not matter.
                            signSuccLazy.postValue(true)
                        }
                    }, object : Consumer<Throwable> {
                        override fun accept(t: Throwable) {
                            // Any other throwable (a network error, for example) goes to the
                            // failure channel too, so the dialog can take a new sign-in tap.
                            if (t is RenovaceException) {
                                // Only a RenovaceException with code 403 goes to the bind channel.
                                // Any other code goes to the failure channel with the exception's
                                // message, which may be null there.
                                if (t.code == 403) {
                                    signBindLazy.postValue(t.message)
                                } else
                                    signFailLazy.postValue(t.message)
                            } else
                                signFailLazy.postValue(t.message ?: "")
                            // This is logged for every error, whichever channel got it.
                            LogUtil.log("绑定微信失败")
                        }
                    })
            }
    }

    fun getSignSucc() = signSuccLazy

    fun getSignFail() = signFailLazy

    fun getSignBind() = signBindLazy

}
