/*
 * Reports a share event to the share statistics repository, adding the current user's id, and
 * publishes the parsed reply through shareCallback; on error only a log line is written, so
 * observers receive nothing.
 */
package com.calrovel.live.view

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.ThirdShareReposity

class ThirdShareViewModel(application: Application) : BaseViewModel(application) {
    val shareCallback by lazy{ MutableLiveData<CommonParseModel<Any>>() }

    @SuppressLint("CheckResult")
    fun reportShare(uid: String, share_type: String, auid_red_id: String) {
        // The subscription is neither kept nor disposed here, and postValue lets the reply arrive
        // from whatever thread the repository emits on.
        getRepository(ThirdShareReposity::class.java).shareStatistics(uid, UserInfoManager.userIdtoString, share_type, auid_red_id)
            .subscribe({ shareCallback.postValue(it) }, { LogUtil.e("获取分享统计失败") })
    }
}
