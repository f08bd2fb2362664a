/*
 * Checks a room password through DeblockingReposity, sending the current user's id and token along
 * with the password and room id. A successful response sets checkResult to true for the dialog to
 * observe. A failure shows the error message as a toast and writes a log line.
 */
package com.calrovel.live.external.password

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.DeblockingReposity

class DeblockingViewModel(application: Application) : BaseViewModel(application) {

    private val checkResultLazy : Lazy<MutableLiveData<Boolean>> = lazy {
        MutableLiveData<Boolean>()
    }
    /**
     * Any successful response counts as a match, whatever its content. This method never sets
     * checkResult to false, so a rejected password only produces the toast.
     */
    @SuppressLint("CheckResult")
    fun checkPsd(psd : String , rid : String){
        getRepository(DeblockingReposity::class.java)
                .checkPsd(UserInfoManager.userIdtoString
                        ,UserInfoManager.token,psd,rid)
                .subscribe({ t: CommonParseModel<*> ->
                    checkResult.value = true

                }){ t: Throwable ->
                    ToastUtil.showShort(AppCache.getContext(),t.message)
                    LogUtil.e("校验密码失败")
                }
    }

    /**
     * The Lazy creates the LiveData on first access and returns that same instance afterwards.
     */
    val checkResult : MutableLiveData<Boolean>
        get() = checkResultLazy.value
}
