/*
 * Fetches two lists through UnionLiveReposity and publishes each result on its own LiveData for
 * observers. Each load method subscribes to a repository call and assigns the success value to the
 * matching LiveData. On error it shows a toast with the error message and writes a log line, and
 * only loadUnionList also pushes the message to showToastLiveData.
 */
package com.calrovel.live.external.unionlist

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.galmeto.base.bean.FamilyLiveModel
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.UnionLiveReposity

class UnionLiveViewModel(application: Application) : BaseViewModel(application) {

    val getUnionList: MutableLiveData<CommonParseModel<FamilyLiveModel>> by lazy {
        MutableLiveData<CommonParseModel<FamilyLiveModel>>()
    }

    val getManagerGroupList: MutableLiveData<CommonListResult<MangerModel>> by lazy {
        MutableLiveData<CommonListResult<MangerModel>>()
    }

    /**
     * Inside this method, getManagerGroupList.value refers to the LiveData property of the same
     * name, not to this function. The six strings go to getGroupManageList unchanged and in the
     * same order.
     */
    @SuppressLint("CheckResult")
    fun getManagerGroupList(uid: String, adminUid: String, command: String, type: String, dellUid: String, cpi: String) {
        getRepository(UnionLiveReposity::class.java).getGroupManageList(
            uid,
            adminUid,
            command,
            type,
            dellUid,
            cpi
        ).subscribe({
            // The result is assigned with setValue, which LiveData only accepts on the main
            // thread.
            getManagerGroupList.value = it
        }, {
            ToastUtil.showShort(AppCache.getContext(), it.message)
            LogUtil.log("管理员操作请求失败")
        })
    }

    /**
     * 获取家族主播列表
     */
    @SuppressLint("CheckResult")
    fun loadUnionList(uid: String) {
        // The request pairs the given uid with UserInfoManager.token, read at the moment of the
        // call.
        getRepository(UnionLiveReposity::class.java).getUnionList(
            uid,
            UserInfoManager.token
        ).subscribe({
            getUnionList.value = it
        }, {
            ToastUtil.showShort(AppCache.getContext(), it.message)
            showToastLiveData.value = it.message
            LogUtil.log("获取家族主播列表失败")
        })

    }
}
