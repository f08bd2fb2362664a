/*
 * Sends safety-account requests through SafeNumReposity for the current user, identified by
 * UserInfoManager.userIdtoString, and publishes the results through three LiveData fields that the
 * dialogs observe. Each method subscribes once and writes its success value into its LiveData.
 * Errors are shown as toasts with the App instance as context and are logged. The LiveData objects
 * are created lazily on first access.
 */
package com.calrovel.live.external.safenum

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.renovace2.RenovaceException
import com.calrovel.live.application.App
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.safenum.MySafeNumModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.SafeNumReposity

class SafeNumViewModel(application: Application) : BaseViewModel(application) {
    val setSafeNumLiveData: MutableLiveData<CommonParseModel<Any>> by lazy {
        MutableLiveData<CommonParseModel<Any>>()
    }

    val mySafeNumLiveData: MutableLiveData<CommonParseModel<MySafeNumModel>> by lazy {
        MutableLiveData<CommonParseModel<MySafeNumModel>>()
    }

    val verifySafeNumResult: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    @SuppressLint("CheckResult")
    fun setSafeNum(
        account: String,
        psd: String
    ) {
        getRepository(SafeNumReposity::class.java)
            .setSafetyAccount(UserInfoManager.userIdtoString, account, psd)
            .subscribe({
                // LiveData.setValue must run on the main thread, so this callback has to be
                // delivered there.
                setSafeNumLiveData.value = it
            }, {
                ToastUtils.showNonEmptyToast(App.getInstance(), it.message)
                LogUtil.log("设置安全账号失败")
            })
    }

    @SuppressLint("CheckResult")
    fun verifySafeNum(
        account: String,
        psd: String
    ) {
        getRepository(SafeNumReposity::class.java)
            .verifySafeNum(UserInfoManager.userIdtoString, account, psd)
            .subscribe({
                // Any success emission counts as verified; the emitted value itself is not read.
                verifySafeNumResult.value = true
            }, {
                // Only a RenovaceException with code 400 yields false, which makes
                // NumVerifyFragmentDialog show its CommDialog. Other Renovace codes toast the
                // message, and any other error is only logged.
                if (it is RenovaceException) {
                    if (it.code == 400) {
                        verifySafeNumResult.value = false
                    } else {
                        ToastUtils.showNonEmptyToast(App.getInstance(), it.message)
                    }

                }
                LogUtil.log("校验安全账号失败")
            })
    }

    @SuppressLint("CheckResult")
    fun getMySafeNum() {
        getRepository(SafeNumReposity::class.java)
            .mySafetyAccount(UserInfoManager.userIdtoString)
            .subscribe({
                mySafeNumLiveData.value = it
            }, {
                ToastUtils.showNonEmptyToast(App.getInstance(), it.message)
                LogUtil.log("获取安全账号失败")
            })
    }


}
