/*
 * Fetches two ranking lists through RankDetailReposity and pushes each result into its own
 * LiveData, which observers read through rankList and anchorList. A failure shows the error
 * message as a toast and writes a log line. Nothing is posted in that case, so observers see no
 * update.
 */
package com.calrovel.live.external.rank

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.galmeto.base.bean.RankingListModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.RankDetailReposity

class RankDetailViewModel(application: Application) : BaseViewModel(application) {
    /**
     * The LiveData is built on the first read of its getter, and the same instance is returned
     * after that.
     */
    private val rankListLazy = lazy { MutableLiveData<CommonListResult<RankingListModel>>()  }
    private val anchorListLazy = lazy { MutableLiveData<CommonListResult<RankingListModel>>()  }

    val anchorList: MutableLiveData<CommonListResult<RankingListModel>>
        get() {
            return anchorListLazy.value
        }

    val  rankList: MutableLiveData<CommonListResult<RankingListModel>>
        get() {
            return rankListLazy.value
        }

    @SuppressLint("CheckResult")
    fun loadRankList(posi: String, type: String, nfv: String) {
        // The user id and token are read from UserInfoManager at call time. The Disposable from
        // subscribe is not kept, so this request is not cancelled with the ViewModel.
        getRepository(RankDetailReposity::class.java)
                .getRankList(UserInfoManager.userIdtoString, UserInfoManager.token, posi, type, nfv)
                .subscribe({
                    // The result is handed to the LiveData through postValue; the call is made from the
                    // subscribe callback on whatever thread the repository emits on.
                    rankList.postValue(it)
                }, {
                    ToastUtil.showShort(AppCache.getContext(), it.message)

                    LogUtil.log("获取排行榜列表失败")
                })
    }

    @SuppressLint("CheckResult")
    fun loadFamilyAnchorList(fuid: String, posi: String, type: String, nfv: String) {
        // The list is requested for fuid rather than the current user's id, but the token is still
        // the current user's.
        getRepository(RankDetailReposity::class.java)
                .getFamilyAnchorList(fuid, UserInfoManager.token, posi, type, nfv)
                .subscribe({
                    // postValue is used because the callback may run off the main thread. Several
                    // quick posts may reach observers only as the last value.
                    anchorList.postValue(it)
                }, {
                    ToastUtil.showShort(AppCache.getContext(), it.message)

                    LogUtil.log("获取公会主播列表失败")
                })
    }
}
