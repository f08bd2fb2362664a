/*
 * Runs the phone-number flows through BindPhoneReposity: requesting an SMS code, binding a number
 * and cancelling a binding. Each request sends the user id and token from UserInfoManager together
 * with the caller's arguments. Each result is published on its own lazily created MutableLiveData
 * for the UI to observe. Errors go to the base class's showToastLiveData and the log. No state is
 * kept between calls apart from these LiveData objects.
 */
package com.calrovel.live.external.phone

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.galmeto.base.bean.SecurityCodeModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.BindPhoneReposity

class BindPhoneViewModel(application : Application) : BaseViewModel(application) {
    /**
     * Carries the data part of a successful bind response. bindPhoneSucc carries the message from
     * that same response.
     */
    private val bindPhoneLazy : Lazy<MutableLiveData<Any>> = lazy {
        MutableLiveData<Any>()
    }

    private val bindPhoneSuccLazy : Lazy<MutableLiveData<String>> = lazy {
        MutableLiveData<String>()
    }

    private val cancelBindLazy : Lazy<MutableLiveData<Any>> = lazy {
        MutableLiveData<Any>()
    }

    private val getCodeLazy : Lazy<MutableLiveData<SecurityCodeModel>> = lazy {
        MutableLiveData<SecurityCodeModel>()
    }
    @SuppressLint("CheckResult")
    fun bindPhone(strCode : String,cellphone : String,smsid : String){
        getRepository(BindPhoneReposity::class.java)
                .bindPhone(UserInfoManager.userIdtoString,
                        UserInfoManager.token,strCode,cellphone,smsid)
                .subscribe({t : CommonParseModel<Any> ->
                    bindPhone.value = t.data
                    // The data is posted before the message, both taken from the same response
                    // object.
                    bindPhoneSucc.value = t.message
                }){t: Throwable ->
                    showToastLiveData.value = t.message
                    LogUtil.e("绑定手机号失败")
                }
    }
    @SuppressLint("CheckResult")
    fun cancelBind(strCode : String,cellphone : String,cid : String){
        getRepository(BindPhoneReposity::class.java)
                .cancelBind(UserInfoManager.userIdtoString,
                        UserInfoManager.token,strCode,cellphone,cid)
                .subscribe({t : CommonParseModel<Any> ->
                    cancelBind.value = t.data
                }){t : Throwable ->
                    showToastLiveData.value = t.message
                    LogUtil.e("绑定手机号失败")
                }
    }
    @SuppressLint("CheckResult")
    fun sendCode(cellphone : String,type : String){
        getRepository(BindPhoneReposity::class.java)
                .getCode(UserInfoManager.userIdtoString,
                        UserInfoManager.token,cellphone,type)
                .subscribe({t : CommonParseModel<SecurityCodeModel> ->
                    getCode.value = t.data
                }){t : Throwable ->
                    showToastLiveData.value = t.message
                    LogUtil.e("获取验证码失败")
                }
    }

    /**
     * Each getter returns the single instance held by its Lazy, so every observer shares one
     * LiveData.
     */
    val bindPhone : MutableLiveData<Any>
        get() = bindPhoneLazy.value
    val bindPhoneSucc : MutableLiveData<String>
        get() = bindPhoneSuccLazy.value
    val cancelBind : MutableLiveData<Any>
        get() = cancelBindLazy.value
    val getCode : MutableLiveData<SecurityCodeModel>
        get() = getCodeLazy.value

}
