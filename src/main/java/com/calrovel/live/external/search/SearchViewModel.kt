/*
 * Runs the search screen's network requests through SearchReposity and publishes each outcome to a
 * LiveData field that the UI observes. Every method gets the repository from BaseViewModel and
 * subscribes to the returned stream. On success it posts the result with postValue, so delivery
 * works from any thread. On failure it shows a toast with the error message and writes a log line.
 * Most calls read the current user id and token from UserInfoManager, while manageGroup takes
 * every id from its caller.
 */
package com.calrovel.live.external.search

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.SearchModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.SearchBroweModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.SearchReposity

class SearchViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Holds search results only. Failures go to getSearchFair instead, so a screen must observe
     * both fields to tell success from failure.
     */
    val getSearchResult: MutableLiveData<CommonListResult<SearchModel>> by lazy {
        MutableLiveData<CommonListResult<SearchModel>>()
    }
    // Receives true when a search request fails
    val getSearchFair: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val getCareList: MutableLiveData<CommonListResult<SearchModel>> by lazy {
        MutableLiveData<CommonListResult<SearchModel>>()
    }
    val getBrowseList: MutableLiveData<CommonListResult<SearchBroweModel>> by lazy {
        MutableLiveData<CommonListResult<SearchBroweModel>>()
    }
    val getManagerGroupList: MutableLiveData<CommonListResult<MangerModel>> by lazy {
        MutableLiveData<CommonListResult<MangerModel>>()
    }
    /**
     * Carries the raw follow or unfollow response, typed Any, and is posted only after the model's
     * follow flag has been updated.
     */
    val addFollow: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }

    @SuppressLint("CheckResult")
    fun search(kws: String, cpi: String) {
        getRepository(SearchReposity::class.java)
            .getSearch(
                UserInfoManager.userIdtoString, UserInfoManager.token,
                kws, cpi
            )
            .subscribe({
                getSearchResult.postValue(it)
            }, {
                // Posts true rather than the error, so observers learn only that the search
                // failed; the message itself appears only in the toast.
                getSearchFair.postValue(true)
                ToastUtil.showShort(AppCache.getContext(), it.message)
                LogUtil.e("获取搜索结果失败")
            })
    }

    @SuppressLint("CheckResult")
    fun loadBrowseList(type:String?) {
        // A null type skips the request entirely, so nothing is posted and no toast or log
        // appears.
        if (type != null)
        getRepository(SearchReposity::class.java)
            .getBrowseList(
                UserInfoManager.userIdtoString, UserInfoManager.token, type)
            .subscribe({
                getBrowseList.postValue(it)
            }, {
                ToastUtil.showShort(AppCache.getContext(), it.message)
                LogUtil.e("获取最近浏览列表失败")
            })
    }

    @SuppressLint("CheckResult")
    fun loadCareList() {
        getRepository(SearchReposity::class.java)
            .getSearchCareList(
                UserInfoManager.userIdtoString,
                UserInfoManager.token
            )
            .subscribe({
                getCareList.postValue(it)
            }, {
                ToastUtil.showShort(AppCache.getContext(), it.message)
                LogUtil.e("获取感兴趣列表失败")
            })
    }

    @SuppressLint("CheckResult")
    fun manageGroup(uid: String, adminUid: String, command: String, type: String, dellUid: String, cpi: String) {
        // Unlike the other requests, no stored user credentials are added here; uid and adminUid
        // come from the caller and are passed on as given.
        getRepository(SearchReposity::class.java).getGroupManageList(uid,adminUid,command,type,dellUid,cpi)
            .subscribe({
                getManagerGroupList.postValue(it)
            },{
                ToastUtil.showShort(AppCache.getContext(),it.message)
                LogUtil.e("管理员操作请求失败")
            })
    }

    @SuppressLint("CheckResult")
    fun follow(model: SearchModel, type: String) {
        getRepository(SearchReposity::class.java)
            .setFollow(UserInfoManager.userIdtoString, UserInfoManager.token, model.uid, type, "")
            .subscribe({
                // Set only on success, so a failed request leaves the model's follow flag
                // unchanged; an unfollow clears it.
                model.isFollow = type == "follow"
                addFollow.postValue(it)
            }, {
                // A failure is reported twice: through the inherited showToastLiveData and by a
                // direct toast.
                showToastLiveData.postValue(it.message)
                ToastUtil.showShort(AppCache.getContext(), it.message)
                LogUtil.e("关注或取消关注失败")
            })
    }


}
