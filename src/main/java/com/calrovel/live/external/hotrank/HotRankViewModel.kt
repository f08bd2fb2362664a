/*
 * Fetches live-room data through HotRankReposity and republishes each result on its own LiveData
 * field for screens to observe. Every method gets the repository, subscribes once and, on success,
 * assigns the result; on failure it shows a toast with the error message and writes a debug log.
 * Requests that need the signed-in user read the id and token from UserInfoManager at call time,
 * so they use whatever session is current. No method depends on another having run first.
 */
package com.calrovel.live.external.hotrank

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.live.HotRankModel
import com.galmeto.base.bean.live.IsLiveModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.bean.live.UinfoModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.HotRankReposity

class HotRankViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Each field is created on first access and then shared, so observers and the subscribe
     * callbacks below use the same instance.
     */
    val hotList: MutableLiveData<CommonListResult<LiveModel>> by lazy { MutableLiveData<CommonListResult<LiveModel>>() }
    val hotRank: MutableLiveData<HotRankModel> by lazy { MutableLiveData<HotRankModel>() }
    val addFollow: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    val cancelFollow: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    val liveState: MutableLiveData<IsLiveModel> by lazy { MutableLiveData<IsLiveModel>() }
    val roomUinfo: MutableLiveData<UinfoModel> by lazy { MutableLiveData<UinfoModel>() }




    /**
     * Suppresses the lint warning about the Disposable returned by subscribe, which is not kept
     * here.
     */
    @SuppressLint("CheckResult")
    fun followUser(account: String, type: String) {
        getRepository(HotRankReposity::class.java)
            .setFollow(UserInfoManager.userIdtoString, UserInfoManager.token, account, type, "")
            .subscribe({
                // Only the exact string "follow" reaches addFollow; any other type, including an
                // empty one, is reported on cancelFollow.
                if ("follow" == type) {
                    addFollow.value = it
                } else
                    cancelFollow.value = it
            }) {
                // Only follow failures are pushed to stringLiveData as well as shown directly,
                // so observers of that LiveData see follow errors alone.
                stringLiveData.value = it.message
                ToastUtil.showShort(AppCache.getContext(), it.message)
                LogUtil.d("关注或取消关注失败")
            }
    }

    @SuppressLint("CheckResult")
    fun fetchHotRank(roomId: String) {
        getRepository(HotRankReposity::class.java)
            .getHotRank(UserInfoManager.userIdtoString, UserInfoManager.token, roomId)
            .subscribe({
                // Publishes only the response's data field, unlike fetchHotList, which publishes
                // the whole list result.
                hotRank.value = it.data
            }) {
                ToastUtil.showShort(AppCache.getContext(), it.message)
                LogUtil.d("获取首页热门列表失败")
            }
    }



    @SuppressLint("CheckResult")
    fun checkIsLive(uid: String) {
        getRepository(HotRankReposity::class.java)
            .isLiveing(uid)
            .subscribe({
                // LiveData accepts an assigned value only on the main thread, so the repository's
                // stream must deliver its result there.
                liveState.value = it.data
            }) {
                ToastUtil.showShort(AppCache.getContext(), it.message)
                LogUtil.d("关注或取消关注失败")
            }
    }

    @SuppressLint("CheckResult")
    fun fetchHotList() {
        getRepository(HotRankReposity::class.java)
            .getLiveList(UserInfoManager.userIdtoString, UserInfoManager.token, "rm", "200", "1", "1")
            .subscribe({
                hotList.value = it
            }) {
                ToastUtil.showShort(AppCache.getContext(), it.message)
                LogUtil.d("获取首页热门列表失败")
            }
    }

    @SuppressLint("CheckResult")
    fun fetchRoomUinfo(uid: String, muid: String, auid: String) {
        getRepository(HotRankReposity::class.java)
            .getRoomUinfo(uid, muid, auid)
            .subscribe({
                roomUinfo.value = it.data
            }, {
                ToastUtil.showShort(AppCache.getContext(), it.message)
                LogUtil.d("关注或取消关注失败")
            })
    }
}
