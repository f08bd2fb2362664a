/*
 * Fetches PK match data from PKReposity and republishes each response on its own lazily created
 * MutableLiveData for views to observe. Each fetch method reads the current user id and token from
 * UserInfoManager, subscribes to the repository call and posts the result with postValue, which
 * LiveData allows from any thread. Three of the four failure handlers toast the exception message,
 * and all four log an error.
 */
package com.calrovel.live.external.pk

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.pk.PKApronModel
import com.galmeto.base.bean.pk.PKCurrentResultModel
import com.galmeto.base.bean.pk.PkRecordModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.PKReposity

class PKViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Built on first read of getPkCurrResult, so the LiveData exists only once a caller or
     * observer touches it; the other three lazies work the same way.
     */
    private val pkCurrResultLazy: Lazy<MutableLiveData<CommonParseModel<PKCurrentResultModel>>> = lazy {
        MutableLiveData<CommonParseModel<PKCurrentResultModel>>()
    }

    private val endPkLazy: Lazy<MutableLiveData<CommonParseModel<Any>>> = lazy {
        MutableLiveData<CommonParseModel<Any>>()
    }

    private val pkContributeListLazy: Lazy<MutableLiveData<CommonListResult<PKApronModel>>> = lazy {
        MutableLiveData<CommonListResult<PKApronModel>>()
    }


    private val pkRecordListLazy: Lazy<MutableLiveData<PkRecordModel>> = lazy {
        MutableLiveData<PkRecordModel>()
    }

    /**
     * Returns the same lazy instance on every read, so posts and observers always share one
     * object.
     */
    val getPkCurrResult: MutableLiveData<CommonParseModel<PKCurrentResultModel>>
        get() = pkCurrResultLazy.value

    val getEndPK: MutableLiveData<CommonParseModel<Any>>
        get() = endPkLazy.value

    val getPKContributeList: MutableLiveData<CommonListResult<PKApronModel>>
        get() = pkContributeListLazy.value


    val getPKRecordList: MutableLiveData<PkRecordModel>
        get() = pkRecordListLazy.value

    /**
     * The lint suppression covers the value returned by subscribe, which each fetch method
     * discards.
     */
    @SuppressLint("CheckResult")
    fun getCurrInfo(hostId: String, pkStateType: String) {
        // Both host id and pkStateType are forwarded unchanged to the repository after the user id
        // and token.
        getRepository(PKReposity::class.java)
                .getPkCurrResult(UserInfoManager.userIdtoString, UserInfoManager.token, hostId, pkStateType)
                .subscribe({ result ->
                    getPkCurrResult.postValue(result)
                }, { e ->
                    ToastUtil.showShort(AppCache.getContext(), e.message)
                    LogUtil.e("获取实时pk信息失败")
                })
    }

    @SuppressLint("CheckResult")
    fun getContributeList(hostId: String) {
        getRepository(PKReposity::class.java)
                .getContributeList(UserInfoManager.userIdtoString, UserInfoManager.token, hostId)
                .subscribe({ result ->
                    getPKContributeList.postValue(result)
                }, { e ->
                    ToastUtil.showShort(AppCache.getContext(), e.message)
                    LogUtil.e("获取pk贡献列表失败")
                })
    }


    @SuppressLint("CheckResult")
    fun getEndPK() {
        // Sends the fixed string "1" as its second argument and takes no host id, and its failure
        // handler shows no toast.
        getRepository(PKReposity::class.java)
                .endPk(UserInfoManager.userIdtoString, "1", UserInfoManager.token)
                .subscribe({ result ->
                    getEndPK.postValue(result)
                }, {
                    LogUtil.e("获取实时pk信息失败")
                })
    }

    @SuppressLint("CheckResult")
    fun getPKRecordList() {
        // Unlike the other fetches, only result.data is posted, so observers receive the bare
        // PkRecordModel without its wrapper.
        getRepository(PKReposity::class.java)
                .getPKRecordList(UserInfoManager.userIdtoString, UserInfoManager.token)
                .subscribe({ result ->
                    getPKRecordList.postValue(result.data)
                }, { e ->
                    ToastUtil.showShort(AppCache.getContext(), e.message)
                    LogUtil.e("获取pk贡献列表失败")
                })
    }
}
