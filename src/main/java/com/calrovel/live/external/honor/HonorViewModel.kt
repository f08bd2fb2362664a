/*
 * Sends the two honor requests to HonorReposity with the stored user id and token. Each success is
 * published into its own LiveData, which the honor fragments observe. Failures go to
 * showToastLiveData and the log instead.
 */
package com.calrovel.live.external.honor

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.galmeto.base.bean.HonorModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.HonorReposity

class HonorViewModel(application: Application): BaseViewModel(application) {

    /**
     * Created on first access; it holds whichever type's list loaded last, so the value alone does
     * not say which type it is.
     */
    val getMyHonor by lazy {
        MutableLiveData<CommonListResult<HonorModel>>()
    }
    val useHonor by lazy {
        MutableLiveData<CommonParseModel<Any>>()
    }

    @SuppressLint("CheckResult")
    fun useHonor(type: String, glory_id: String,status: String) {

        getRepository(HonorReposity::class.java)
                .getUseHonor(UserInfoManager.userIdtoString, UserInfoManager.token, type,glory_id,status)
                .subscribe({
                   // LiveData.setValue must run on the main thread, so these callbacks rely on the
                   // repository delivering results there.
                   useHonor.value=it
                }, {
                    showToastLiveData.value = it.message
                    LogUtil.e("获取荣誉信息失败")
                })
    }

    @SuppressLint("CheckResult")
    fun loadMyHonor(type: String) {

        getRepository(HonorReposity::class.java)
            .getMyHonor(UserInfoManager.userIdtoString, UserInfoManager.token, type)
            .subscribe({
                getMyHonor.value = it
            }, {
                showToastLiveData.value = it.message
                LogUtil.e("获取荣誉信息失败")
            })

    }


}
