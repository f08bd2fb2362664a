/*
 * Sends follow, fans, profile, report, block and group-admin requests through
 * FollowAndFansReposity, and every request except manageGroup adds the signed-in user's id and
 * token from UserInfoManager. Successful results go to lazily created LiveData fields that screens
 * observe, while report and block only show a toast. Results are set with value rather than
 * posted, so the repository's callbacks must arrive on the main thread. Every failure shows a
 * toast and logs, and all but manageGroup also push the message to showToastLiveData.
 */
package com.calrovel.live.external.follow

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.galmeto.base.bean.CpncernModel
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.FollowAndFansReposity

class FollowAndFansViewModel(application: Application) : BaseViewModel(application) {

    val getHomePage: MutableLiveData<UserInfoModel> by lazy { MutableLiveData<UserInfoModel>() }

    /**
     * Set only when loadFollowOrFansList gets a type of exactly "follow".
     */
    val getFollowList: MutableLiveData<CommonListResult<CpncernModel>> by lazy { MutableLiveData<CommonListResult<CpncernModel>>() }

    /**
     * Receives every other type value, so "fans", "Follow" or an empty string all land here.
     */
    val getFansList: MutableLiveData<CommonListResult<CpncernModel>> by lazy { MutableLiveData<CommonListResult<CpncernModel>>() }

    val addFollow: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }

    /**
     * Set by followOrUnfollow for any type other than exactly "follow".
     */
    val cancelFollow: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }

    val getManagerGroupList: MutableLiveData<CommonListResult<MangerModel>> by lazy {
        MutableLiveData<CommonListResult<MangerModel>>()
    }

    /**
     * Set by manageGroup, which pairs the returned admin list with the caller's liveStatus.
     */
    val managerGroupLiveData: MutableLiveData<ManagerGroupWrap> by lazy {
        MutableLiveData<ManagerGroupWrap>()
    }


    /**
     * type 获取关注，还是粉丝
     */
    @SuppressLint("CheckResult")
    fun loadFollowOrFansList(url: String, account: String, cpi: String, type: String) {
        // The caller supplies url, the target account and cpi; the token and user id are read from
        // UserInfoManager at call time.
        getRepository(FollowAndFansReposity::class.java)
            .getFollowOrFansList(url, account, UserInfoManager.token, UserInfoManager.userIdtoString, cpi)
            .subscribe({
                if ("follow" == type) {
                    getFollowList.value = it
                } else {
                    getFansList.value = it
                }
            }, {
                // The message goes to observers and is also shown as a toast directly here.
                showToastLiveData.value = it.message
                ToastUtil.showShort(AppCache.getContext(), it.message)
                LogUtil.log("获取关注或者粉丝列表失败")
            })
    }

    @SuppressLint("CheckResult")
    fun followOrUnfollow(account: String, type: String) {
        // The type string goes to the server unchanged and also decides which LiveData is set
        // below; the last argument is always empty.
        getRepository(FollowAndFansReposity::class.java)
            .setFollow(UserInfoManager.userIdtoString, UserInfoManager.token, account, type, "")
            .subscribe({
                if ("follow" == type) {
                    addFollow.value = it
                } else {
                    cancelFollow.value = it
                }
            }, {
                showToastLiveData.value = it.message
                ToastUtil.showShort(AppCache.getContext(), it.message)
                LogUtil.log("关注或取消关注失败")
            })
    }

    @SuppressLint("CheckResult")
    fun loadHomePage(adminUserId: String) {
        getRepository(FollowAndFansReposity::class.java)
            .getHomePage(adminUserId, UserInfoManager.token, UserInfoManager.userIdtoString, "1")
            .subscribe({
                // Only the data part of the response is passed to observers.
                getHomePage.value = it.data
            }, {
                showToastLiveData.value = it.message
                ToastUtil.showShort(AppCache.getContext(), it.message)
                LogUtil.log("获取主页信息失败")
            })
    }

    /**
     * 举报一个用户
     */
    @SuppressLint("CheckResult")
    fun reportUser(ruid: String, reason: String) {
        getRepository(FollowAndFansReposity::class.java)
            .getReport(UserInfoManager.userIdtoString, UserInfoManager.token, ruid, reason, "true")
            .subscribe({
                // Success sets no LiveData, so the fixed toast is the only feedback.
                ToastUtil.showShort(AppCache.getContext(), "举报成功")
            }, {
                showToastLiveData.value = it.message
                ToastUtil.showShort(AppCache.getContext(), it.message)
                LogUtil.log("举报失败")
            })
    }

    /**
     * 拉黑一个用户
     */
    @SuppressLint("CheckResult")
    fun blockUser(buid: String) {
        // The fixed "add" argument is passed on every call; this method never sends any other
        // value.
        getRepository(FollowAndFansReposity::class.java)
            .getBlock(UserInfoManager.userIdtoString, UserInfoManager.token, buid, "add")
            .subscribe({
                ToastUtil.showShort(AppCache.getContext(), "拉黑成功")
            }, {
                showToastLiveData.value = it.message
                ToastUtil.showShort(AppCache.getContext(), it.message)
                LogUtil.log("拉黑失败")
            })
    }

    /**
     * 管理员操作
     */
    @SuppressLint("CheckResult")
    fun manageGroup(uid: String, adminUid: String, command: String, type: String, dellUid: String, cpi: String, liveStatus: String) {
        getRepository(FollowAndFansReposity::class.java)
            .getGroupManageList(uid, adminUid, command, type, dellUid, cpi)
            .subscribe({
                // liveStatus is not sent to the server; it is passed straight through so the
                // observer receives it with the list.
                managerGroupLiveData.value = ManagerGroupWrap(it, liveStatus)
            }, {
                // Unlike the other failure handlers, this one does not set showToastLiveData.
                ToastUtil.showShort(AppCache.getContext(), it.message)
                LogUtil.log("管理员操作请求失败")
            })
    }

    /**
     * 管理列表操作了之后使用
     */
    class ManagerGroupWrap(val data: CommonListResult<MangerModel>, val liveStatus: String)
}
