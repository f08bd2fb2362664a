/*
 * Fetches two pieces of server data for the end-of-live screen, a guard rank list and a QR code,
 * and publishes each result on its own LiveData for observers. Each call builds its request from
 * the signed-in user's id and token in UserInfoManager and subscribes once. On error it shows the
 * throwable's message as a toast and logs a fixed string, leaving the LiveData unchanged.
 */
package com.calrovel.live.external.endlive

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.galmeto.base.bean.GuardianModel
import com.galmeto.base.bean.QrCodeModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.EndLiveReposity

class EndLiveViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Shares its name with the getQrCode() function, which Kotlin keeps apart; the lazy delegate
     * creates the holder on first access.
     */
    val getQrCode: MutableLiveData<CommonParseModel<QrCodeModel>> by lazy {
        MutableLiveData<CommonParseModel<QrCodeModel>>()
    }

    val getGuardList: MutableLiveData<CommonListResult<GuardianModel>> by lazy {
        MutableLiveData<CommonListResult<GuardianModel>>()
    }

    @SuppressLint("CheckResult")
    fun getGuardList(type: String, mid: String, cpi: String) {
        getRepository(EndLiveReposity::class.java)
            .getGuardRank(
                UserInfoManager.userIdtoString,
                UserInfoManager.token,
                type, mid, cpi
            )
            .subscribe({
                getGuardList.value = it
            }, {
                ToastUtil.showShort(AppCache.getContext(), it.message)
                LogUtil.log("\u83b7\u53d6\u5b88\u62a4\u6392\u884c\u699c\u5931\u8d25")
            })
    }

    @SuppressLint("CheckResult")
    fun getQrCode() {
        getRepository(EndLiveReposity::class.java)
            .getQrCode(UserInfoManager.userIdtoString, UserInfoManager.token)
            .subscribe({
                getQrCode.value = it
            }, {
                ToastUtil.showShort(AppCache.getContext(), it.message)
                LogUtil.log("\u83b7\u53d6\u4e8c\u7ef4\u7801\u5931\u8d25")
            })
    }
}
