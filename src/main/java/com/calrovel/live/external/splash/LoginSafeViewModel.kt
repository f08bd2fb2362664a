/*
 * Sends a safe-account check through SafeNumReposity and reports the outcome by posting to
 * verifySafeNumResult, which the dialog observes.
 */
package com.calrovel.live.external.splash

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.renovace2.RenovaceException
import com.calrovel.live.application.App
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.service.SafeNumReposity

class LoginSafeViewModel(application: Application) : BaseViewModel(application) {


    /**
     * Created on first access. It holds true after success and false only for a code-400
     * rejection, never for other failures.
     */
    val verifySafeNumResult by lazy {
        MutableLiveData<Boolean>()
    }

    @SuppressLint("CheckResult")
    fun verifySafeNum(token: String, account: String, psd: String) {
        getRepository(SafeNumReposity::class.java).run {
            loginVerifySafeNum(token, account, psd).subscribe(
                {
                    verifySafeNumResult.value = true
                }, {
                    // Other RenovaceException codes show their message as a toast and post
                    // nothing. Errors of any other type only reach the log call below.
                    if (it is RenovaceException) {
                        // 400 means the safe account or password was rejected
                        if (it.getCode() == 400) {
                            verifySafeNumResult.value = false
                        } else {
                            ToastUtils.showNonEmptyToast(App.getInstance(), it.message)
                        }
                    }
                    LogUtil.log("校验安全账号失败")
                })
        }
    }


}
