/*
 * Sends the WeChat id together with the current user id to the bind repository. The server's reply
 * message goes to one of two LiveData fields, depending on whether the call succeeded or failed.
 */
package com.calrovel.live.external.bind

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.BindWeiChatReposity

class BindWeiChatViewModel(application: Application) : BaseViewModel(application) {
    val bindResult: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val bindFail: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    @SuppressLint("CheckResult")
    fun bindWeChat(token: String) {
        this.getRepository(BindWeiChatReposity::class.java)
            .BindWeiChat(UserInfoManager.userIdtoString, token)
            .subscribe({
                bindResult.value = it.message
            }, {
                // On failure, the error message is posted both to bindFail, for the fragment's
                // failure panel, and to the shared toast LiveData.
                bindFail.value = it.message
                showToastLiveData.value = it.message
                LogUtil.e("绑定微信失败")
            })
    }
}
