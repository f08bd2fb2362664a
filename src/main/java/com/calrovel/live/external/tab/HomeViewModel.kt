/*
 * Loads the data that a home screen shows and hands it on through LiveData. Each load method
 * fetches one item from HomeReposity or SafeNumReposity, subscribes to it, and writes the result
 * into its own MutableLiveData, which the UI observes. Most calls send the id and token read from
 * UserInfoManager at call time. On failure, most methods put the error message into
 * showToastLiveData and log a message. The loaders share no state except these fields, so they can
 * be called separately and in any order. They assign value, so the callbacks must run on the main
 * thread.
 */
package com.calrovel.live.external.tab

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.loge
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.galmeto.base.bean.AttendanceHistroyModel
import com.galmeto.base.bean.AvRoomModel
import com.galmeto.base.bean.NobModel
import com.galmeto.base.bean.UpDataModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.AuthInfoModel
import com.galmeto.base.bean.live.BannerModel
import com.galmeto.base.bean.safenum.InputSafeNumModel
import com.galmeto.base.bean.safenum.NeedSafeNumModel
import com.galmeto.base.bean.user.AnchorNewStarModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.HomeReposity
import com.galmeto.base.service.SafeNumReposity

class HomeViewModel(application: Application) : BaseViewModel(application) {


    /***
     * 用户信息
     */
    val getUserInfo by lazy { MutableLiveData<UserInfoModel>() }

    /**
     * 获取首页轮播图
     */
    val getBannerList by lazy { MutableLiveData<CommonListResult<BannerModel>>() }
    /**
     * 获取升级信息
     */
    val getVersion by lazy { MutableLiveData<UpDataModel>() }
    /**
     * 获取贵族状态
     */
    val getNobleState by lazy { MutableLiveData<NobModel>() }

    /**
     * 获取公告
     */

    val getAnnounce by lazy { MutableLiveData<CommonListResult<String>>() }

    /**
     * 获取主播星级
     */

    val getAnchorNewStar by lazy { MutableLiveData<AnchorNewStarModel>() }
    /**
     * 获取主播认证信息
     */

    val getAuthInfo by lazy { MutableLiveData<AuthInfoModel>() }
    /**
     * 获取开播房间号
     */

    val getAvRoom by lazy { MutableLiveData<AvRoomModel>() }
    /**
     * 获取签到日志
     */

    val getSignLog by lazy { MutableLiveData<AttendanceHistroyModel>() }



    /**
     * The Disposable returned by subscribe is not kept. The annotation silences the lint check for
     * that, so the request cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    fun loadAnchorNewStar() {
        this.getRepository(HomeReposity::class.java)
                .getAnchorNewStar(UserInfoManager.userIdtoString, UserInfoManager.token)
                .subscribe({

                    // Only the payload in data is posted. If data is null, observers receive null.
                    this.getAnchorNewStar.value = it.data

                }, {
                    this.showToastLiveData.value = it.message
                    "获取主播星级失败".loge()
                })
    }

    @SuppressLint("CheckResult")
    fun loadAnnounce() {
        this.getRepository(HomeReposity::class.java)
                .getAnnounce(UserInfoManager.userIdtoString, UserInfoManager.token)
                .subscribe({

                    // The whole CommonListResult is posted rather than its data, so observers
                    // unwrap the list themselves.
                    this.getAnnounce.value = it

                }, {
                    // This error path calls ToastUtil with the application context instead of
                    // using showToastLiveData.
                    ToastUtil.showShort(AppCache.getContext(),it.message)
                    "获取官方公告失败".loge()
                })
    }

    @SuppressLint("CheckResult")
    fun loadAuthInfo() {
        this.getRepository(HomeReposity::class.java)
                .getAuthInfo(UserInfoManager.userIdtoString, UserInfoManager.token)
                .subscribe({

                    this.getAuthInfo.value = it.data

                }, {
                    this.showToastLiveData.value = it.message
                    "实名认证失败".loge()
                })
    }

    @SuppressLint("CheckResult")
    fun loadAvRoom() {
        this.getRepository(HomeReposity::class.java)
                .getAvRoom(UserInfoManager.userIdtoString, UserInfoManager.token)
                .subscribe({

                    this.getAvRoom.value = it.data

                }, {
                    this.showToastLiveData.value = it.message
                    "获取开播房间失败".loge()
                })
    }


    @SuppressLint("CheckResult")
    fun loadBannerList() {
        this.getRepository(HomeReposity::class.java)
            .getHomeBanner(UserInfoManager.userIdtoString, UserInfoManager.token)
            .subscribe({

                // As with the announcements, the full list result is posted unwrapped.
                this.getBannerList.value = it

            }, {
                ToastUtil.showShort(AppCache.getContext(),it.message)
                "获取获取首页轮播图失败".loge()
            })
    }
    @SuppressLint("CheckResult")
    fun loadNobleState() {
        this.getRepository(HomeReposity::class.java)
            .gainNobState(UserInfoManager.userIdtoString, UserInfoManager.token)
            .subscribe({

                this.getNobleState.value = it.data

            }, {
                this.showToastLiveData.value = it.message
                "获取贵族状态失败".loge()
            })
    }
    @SuppressLint("CheckResult")
    fun loadSignLog() {
        this.getRepository(HomeReposity::class.java)
            .getSignLog(UserInfoManager.userIdtoString, UserInfoManager.token)
            .subscribe({

                // Failure here is only logged, with no toast, so getSignLog keeps whatever value
                // it held before.
                this.getSignLog.value = it.data

            }, {
                "获取签到历史失败".loge()
            })
    }

    /**
     * There is no CheckResult suppression here, though the Disposable is also dropped.
     */
    fun loadUserInfo() {
        this.getRepository(HomeReposity::class.java)
            .getUserInfo(UserInfoManager.userIdtoString, UserInfoManager.token)
            .subscribe({

                this.getUserInfo.value = it.data

            }, {
                // This log text is the same as in loadVersion, so the log alone does not show
                // which request failed.
                this.showToastLiveData.value = it.message
                "请求列表失败".loge()
            })
    }
    fun loadVersion() {
        // These arguments are fixed literals, and no user id or token is sent, unlike the other
        // home requests.
        this.getRepository(HomeReposity::class.java)
            .getVersion(2.toString(),"android","new")
            .subscribe({

                this.getVersion.value = it.data

            }, {
                this.showToastLiveData.value = it.message
                "请求列表失败".loge()
            })
    }


    /**
     * These two hold the whole CommonParseModel rather than its unwrapped data.
     */
    val isNeedSafeNum by lazy { MutableLiveData<CommonParseModel<NeedSafeNumModel>>() }
    val isShowInputNum by lazy { MutableLiveData<CommonParseModel<InputSafeNumModel>>() }

    @SuppressLint("CheckResult")
    fun loadNeedSafeNum(){
        // The safe-number requests pass only the user id, with no token.
        this.getRepository(SafeNumReposity::class.java)
            .needSafetyAccount(UserInfoManager.userIdtoString)
            .subscribe({
                this.isNeedSafeNum.value = it
            },{
               this.showToastLiveData.value = it.message
                "获取是否需要设置安全账号失败".loge()
            })
    }
    @SuppressLint("CheckResult")
    fun loadShowInputNum(){
        this.getRepository(SafeNumReposity::class.java)
            .isShowInputNum(UserInfoManager.userIdtoString)
            .subscribe({
                // The full parse model is posted, so observers read any status fields as well as
                // the data.
                this.isShowInputNum.value = it
            },{
                this.showToastLiveData.value = it.message
                "获取是否需要输入验证安全账号失败".loge()
            })
    }
}
