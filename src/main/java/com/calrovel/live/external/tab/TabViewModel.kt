/*
 * Holds one LiveData field per list or action and fills each from a TabReposity request, with all
 * user-bound calls reading the current user id and token from UserInfoManager at call time. Each
 * public method builds its request, subscribes once, and on success posts the result to its own
 * field with postValue, so callbacks may arrive on any thread. On failure nothing is posted to the
 * data fields; the error message is shown as a toast and a fixed log line is written. The returned
 * subscriptions are not kept, which is why each method suppresses the CheckResult lint check.
 */
package com.calrovel.live.external.tab

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.BannerModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.TabReposity

import io.reactivex.functions.Consumer

class TabViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Each field is created on first access and only ever receives successful results; postValue
     * keeps just the latest value, so two posts before the main thread runs deliver only the
     * second.
     */
    val getHotList by lazy { MutableLiveData<CommonListResult<LiveModel>>() }
    val getNovaList by lazy { MutableLiveData<CommonListResult<LiveModel>>() }
    val getFollowList by lazy { MutableLiveData<CommonListResult<LiveModel>>() }
    val getRecomList by lazy { MutableLiveData<CommonListResult<LiveModel>>() }
    val getManagerGroupList by lazy { MutableLiveData<CommonListResult<MangerModel>>() }
    val addFollow by lazy { MutableLiveData<Any>() }
    val getBannerList by lazy { MutableLiveData<CommonListResult<BannerModel>>() }

    @SuppressLint("CheckResult")
    fun loadManagerGroupList(uid: String, adminUid: String, command: String, type: String, dellUid: String, cpi: String) {
        // All six arguments go to the repository unchanged; the method adds no user id or token of
        // its own.
        getRepository(TabReposity::class.java).getGroupManageList(uid, adminUid, command, type, dellUid, cpi)
                .subscribe(Consumer<CommonListResult<MangerModel>> { result ->
                    getManagerGroupList.postValue(result)
                }, Consumer { throwable ->

                    ToastUtil.showShort(AppCache.getContext(), throwable.message)
                    LogUtil.log("管理员操作请求失败")
                })
    }


    @SuppressLint("CheckResult")
    fun loadRecomList(cpi: String) {
        // The same getLiveList request as the follow, hot and nova loads, but with its own fourth
        // and fifth arguments and the caller's cpi as the last argument instead of a fixed value.
        getRepository(TabReposity::class.java).getLiveList(UserInfoManager.userIdtoString, UserInfoManager.token,
                "gxx", "6", "0", cpi)
                .subscribe(Consumer<CommonListResult<LiveModel>> { result ->
                    getRecomList.postValue(result)
                }, Consumer { throwable ->

                    ToastUtil.showShort(AppCache.getContext(), throwable.message)
                    LogUtil.log("获取推荐关注列表失败")
                })
    }

    @SuppressLint("CheckResult")
    fun loadBannerList() {
        // Sends only the current user id and token, and the result goes to getBannerList.
        getRepository(TabReposity::class.java).getBanner(UserInfoManager.userIdtoString, UserInfoManager.token)
                .subscribe(Consumer<CommonListResult<BannerModel>> { result ->
                    getBannerList.postValue(result)
                }, Consumer { throwable ->

                    ToastUtil.showShort(AppCache.getContext(), throwable.message)
                    LogUtil.log("获取获取首页轮播图失败")
                })
    }


    @SuppressLint("CheckResult")
    fun loadFollowList() {
        // The follow, hot and nova loads differ only in the third argument and in which LiveData
        // gets the result; all three pass the same fixed last three arguments.
        getRepository(TabReposity::class.java).getLiveList(UserInfoManager.userIdtoString, UserInfoManager.token,
                "gz", "200", "1", "1")
                .subscribe(Consumer<CommonListResult<LiveModel>> { result ->
                    getFollowList.postValue(result)
                }, Consumer { throwable ->

                    ToastUtil.showShort(AppCache.getContext(), throwable.message)
                    LogUtil.log("获取关注列表失败")
                })
    }


    @SuppressLint("CheckResult")
    fun loadHotList() {
        // Calling this twice sends two requests, and both results are posted to getHotList in
        // arrival order.
        getRepository(TabReposity::class.java).getLiveList(UserInfoManager.userIdtoString, UserInfoManager.token,
                "rm", "200", "1", "1")
                .subscribe(Consumer<CommonListResult<LiveModel>> { result ->
                    getHotList.postValue(result)
                }, Consumer { throwable ->

                    ToastUtil.showShort(AppCache.getContext(), throwable.message)
                    LogUtil.log("获取首页热门列表失败")
                })
    }

    @SuppressLint("CheckResult")
    fun loadNovaList() {
        // The result lands in getNovaList.
        getRepository(TabReposity::class.java).getLiveList(UserInfoManager.userIdtoString, UserInfoManager.token,
                "xx", "200", "1", "1")
                .subscribe(Consumer<CommonListResult<LiveModel>> { result ->
                    getNovaList.postValue(result)
                }, Consumer { throwable ->

                    ToastUtil.showShort(AppCache.getContext(), throwable.message)
                    LogUtil.log("获取首页新星列表失败")
                })
    }

    @SuppressLint("CheckResult")
    fun toggleFollow(followId: String, type: String, model: LiveModel) {
        // Marks the passed model as followed, or not for an unfollow, only after the request
        // succeeds; on failure the model is left unchanged.
        getRepository(TabReposity::class.java).setFollow(UserInfoManager.userIdtoString, UserInfoManager.token, followId, type, "")
                .subscribe(Consumer<CommonParseModel<Any>> { strResult ->
                    model.setFollow(type == "follow")
                    // Observers get the raw CommonParseModel, not the updated LiveModel, which
                    // they must read from the object they passed in.
                    addFollow.postValue(strResult)
                }, Consumer { throwable ->
                    showToastLiveData.postValue(throwable.message)
                    // This is the only method that also posts the error to showToastLiveData, so
                    // its failure is reported both through that LiveData and as a direct toast.
                    ToastUtil.showShort(AppCache.getContext(), throwable.message)
                    LogUtil.log("关注或取消关注失败")
                })
    }

}
