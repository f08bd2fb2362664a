/*
 * Fetches the current user's share information with the stored user id and token and publishes it
 * through shareInfo; on failure the error message is posted to showToastLiveData for the screen to
 * show, and a log line is written.
 */
package com.calrovel.live.web

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.galmeto.base.bean.ShareUserModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.WebReposity

class WebViewModel(application: Application) : BaseViewModel(application) {

    val shareInfo by lazy { MutableLiveData<CommonParseModel<ShareUserModel>>() }

    @SuppressLint("CheckResult")
    fun requestShareInfo() {
        // Both paths use postValue, so results can be delivered from any thread the repository
        // emits on.
        getRepository(WebReposity::class.java).getUserShare(UserInfoManager.userIdtoString, UserInfoManager.token)
            .subscribe({ shareInfo.postValue(it) }, { showToastLiveData.postValue(it.message); LogUtil.e("获取分享信息失败") })
    }

}
