/*
 * Runs the union screens' two server calls and exposes their results as LiveData. Each call gets
 * UnionReposity, passes the current user id and token from UserInfoManager, and subscribes. On
 * success it sets the response data on joinUnion or getInviteCode. On failure it sends the error
 * message to showToastLiveData and logs it. The fragments observe these fields and start the
 * calls.
 */
package com.calrovel.live.external.union

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.galmeto.base.bean.InviteAnchorModel
import com.calrovel.live.model.JoinFamilyModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.UnionReposity

import io.reactivex.functions.Consumer

class UnionViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Created lazily on first access, so the observer and the setter share one instance.
     */
    val joinUnion: MutableLiveData<JoinFamilyModel> by lazy {
        MutableLiveData<JoinFamilyModel>()
    }

    val getInviteCode: MutableLiveData<InviteAnchorModel> by lazy {
        MutableLiveData<InviteAnchorModel>()
    }

    @SuppressLint("CheckResult")
    fun joinUnion(code: String) {
        getRepository(UnionReposity::class.java)
            .joinUnion(UserInfoManager.userIdtoString, UserInfoManager.token, code)
            .subscribe(Consumer {
                // A null data field is still posted, and UnionFragment ignores null, so nothing
                // happens on screen.
                joinUnion.setValue(it.data);
            }, Consumer {
                showToastLiveData.value = it.message
                LogUtil.e("加入公会失败")
            })
    }

    @SuppressLint("CheckResult")
    fun requestInviteCode() {
        getRepository(UnionReposity::class.java)
                .inviteAnchor(UserInfoManager.userIdtoString, UserInfoManager.token)
                .subscribe(Consumer {
                    // A null value is ignored by InviteAnchorFragment, which keeps the previously
                    // shown code.
                    getInviteCode.setValue(it.data);
                }, Consumer {
                    showToastLiveData.value = it.message
                    LogUtil.e("获取邀请码失败")
                })
    }

}
