/*
 * Fetches one page of room members through MemberListReposity and publishes it to roomMemberList,
 * which MemberListDialog observes. Every request also sends the current user's id from
 * UserInfoManager.
 */
package com.calrovel.live.external.member

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.live.MamberModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.MemberListReposity
import io.reactivex.functions.Consumer

class MemberListViewModel(application: Application) :BaseViewModel(application) {
    val roomMemberList : MutableLiveData<CommonListResult<MamberModel>> by lazy { MutableLiveData<CommonListResult<MamberModel>>() }

    /**
     * Arguments reach the repository in the order room id, page (cpi), user id, is_list, which
     * differs from the order of this method's parameters.
     */
    @SuppressLint("CheckResult")
    fun requestMemberList(roomId : String, is_list : String, cpi :String) {
        getRepository(MemberListReposity::class.java).getMemberList(roomId,cpi, UserInfoManager.userIdtoString,is_list)
            .subscribe(Consumer {
            // postValue lets the result be set from whichever thread the subscription delivers on.
            roomMemberList.postValue(it)
            }, Consumer {
                // On failure the error message is both posted to stringLiveData and shown
                // directly as a toast, and roomMemberList is left unchanged.
                stringLiveData.postValue(it.message)
                ToastUtil.showShort(AppCache.getContext(),it.message)
                LogUtil.d("获取房间人员列表失败")
            })
    }

}
