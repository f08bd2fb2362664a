/*
 * Fetches the nearby live list and runs group-manager requests through NearbyReposity, and pushes
 * each result into its own LiveData for observers. Each request method subscribes to the
 * repository call and posts a success into the matching holder. A failure shows a toast with the
 * error message and logs a fixed line, and nothing is posted, so observers keep the last value.
 */
package com.calrovel.live.external.tab.nearby

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.NearbyReposity

import io.reactivex.functions.Consumer

/**
 * 附近页的 ViewModel， 负责列表的请求和数据的分发
 **/
class NearByViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Created on first access through either getter, so the observers and the request path share
     * one instance.
     */
    private val nearbyListLazy = lazy {
        MutableLiveData<CommonListResult<LiveModel>>()
    }
    private val managerGroupListLazy = lazy {
        MutableLiveData<CommonListResult<MangerModel>>()
    }

    fun getNearbyList(): MutableLiveData<CommonListResult<LiveModel>> {
        return nearbyListLazy.value
    }

    fun getManagerGroupList(): MutableLiveData<CommonListResult<MangerModel>> {
        return managerGroupListLazy.value
    }

    /**
     * 获取附近列表的数据
     */
    @SuppressLint("CheckResult")
    fun loadNearbyList(longitude: String, latitude: String) {
        // The current user's id and token from UserInfoManager are sent with the coordinates.
        // postValue lets the result be delivered from a background thread, and observers receive
        // it on the main thread.
        getRepository(NearbyReposity::class.java).getNearByList(
            UserInfoManager.userIdtoString,
            UserInfoManager.token,
            longitude, latitude
        ).subscribe(Consumer { result ->
            getNearbyList().postValue(result)
        }, Consumer { e ->
            ToastUtil.showShort(AppCache.getContext(), e.message)
            LogUtil.log("获取附近主播列表失败")
        })
    }

    /**
     * 管理员操作请求
     */
    @SuppressLint("CheckResult")
    fun requestGroupManage(
        uid: String, adminUid: String,
        command: String, type: String, dellUid: String, cpi: String
    ) {
        // The six arguments are passed straight through in order. Unlike loadNearbyList, no user
        // id or token is added here.
        getRepository(NearbyReposity::class.java).getGroupManageList(
            uid, adminUid, command, type, dellUid, cpi
        ).subscribe(Consumer { result ->
            getManagerGroupList().postValue(result)
        }, Consumer { e ->
            ToastUtil.showShort(AppCache.getContext(), e.message)
            LogUtil.log("管理员操作请求失败")
        })
    }


}
