/*
 * Loads a user's profile and invite code from MineReposity and publishes each result through its
 * own LiveData. A failure posts the error message to showToastLiveData and leaves the previous
 * value in place.
 */
package com.calrovel.live.external.mine

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.galmeto.base.bean.user.InvideCodeModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.MineReposity

class MineViewModel(application: Application) : BaseViewModel(application) {


    val getUserInfo by lazy {
        MutableLiveData<UserInfoModel>()
    }


    val getInflideCode by lazy {
        MutableLiveData<InvideCodeModel>()
    }

    fun loadInflideCode(uid: String) {

        // Only the uid is sent here, while loadUserInfo also sends the stored token.
        getRepository(MineReposity::class.java)
            .getInflideCode(uid)
            .subscribe({
                // Setting value rather than posting it requires this callback to run on the main
                // thread.
                getInflideCode.value = it.data
            }, {
                showToastLiveData.value = it.message
            })

    }

    fun loadUserInfo(uid: String) {
        getRepository(MineReposity::class.java)
            .getUserInfo(uid, UserInfoManager.token)
            .subscribe({
                getUserInfo.value = it.data
            }, {
                showToastLiveData.value = it.message
                LogUtil.w("请求列表失败")
            })
    }
}
