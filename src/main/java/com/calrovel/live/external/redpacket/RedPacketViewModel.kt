/*
 * Runs the red packet network calls for a live room and publishes their results as LiveData. Each
 * load or send method gets RedPacketReposity through getRepository and passes the user id from
 * UserInfoManager. Every call except the config call also passes the token, and each method
 * subscribes to the result. Success values go through postValue, so they may be set from any
 * thread and reach observers on the main thread. Failures show the error message as a toast and
 * write a log line, and snatching splits its outcomes across three LiveData: success, packet gone
 * and other failure.
 */
package com.calrovel.live.external.redpacket

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.renovace2.RenovaceException
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.galmeto.base.bean.GetRedModel
import com.galmeto.base.bean.RedConfigModel
import com.galmeto.base.bean.RedPacketModel
import com.galmeto.base.bean.RedPacketRecordModel
import com.galmeto.base.bean.SendPacketModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.RedPacketReposity

import io.reactivex.functions.Consumer

class RedPacketViewModel(application: Application) :
        BaseViewModel(application) {
    /**
     * 红包配置
     */
    private val redConfigData by lazy {
        // Each LiveData here is built lazily on the first getter call and then kept for the view
        // model's life.
        MutableLiveData<RedConfigModel>()
    }

    /**
     * 红包列表
     */
    private val redListData by lazy {
        MutableLiveData<CommonListResult<RedPacketModel>>()
    }

    /**
     * 红包抢成功
     */
    private val snatchSuccData by lazy {
        MutableLiveData<CommonParseModel<GetRedModel>>()
    }

    /**
     * 红包抢完了
     */
    private val snatchNoData by lazy {
        MutableLiveData<String>()
    }

    /**
     * 红包抢失败
     */
    private val snatchFailData by lazy {
        MutableLiveData<String>()
    }

    /**
     * 发红包信息
     */
    private val sendPacketData by lazy {
        MutableLiveData<SendPacketModel>()
    }

    /**
     * 领取红包记录
     */
    private val redRecordData by lazy {
        MutableLiveData<CommonParseModel<RedPacketRecordModel>>()
    }

    /**
     * The getters hand out the MutableLiveData itself, so observers get the same instance the
     * loaders post into.
     */
    fun getRedConfigLiveData(): MutableLiveData<RedConfigModel> {
        return redConfigData
    }

    fun getRedListLiveData(): MutableLiveData<CommonListResult<RedPacketModel>> {
        return redListData
    }

    fun getRedRecordLiveData(): MutableLiveData<CommonParseModel<RedPacketRecordModel>> {
        return redRecordData
    }

    fun getSendPacketLiveData(): MutableLiveData<SendPacketModel> {
        return sendPacketData
    }

    fun getSnatchFailLiveData(): MutableLiveData<String> {
        return snatchFailData
    }

    fun getSnatchNoLiveData(): MutableLiveData<String> {
        return snatchNoData
    }

    fun getSnatchSuccLiveData(): MutableLiveData<CommonParseModel<GetRedModel>> {
        return snatchSuccData
    }

    /**
     * 用户发红包
     */
    @SuppressLint("CheckResult")
    fun sendRedPacket(amount: String, number: String, red_type: String, live_id: String) {
        getRepository(RedPacketReposity::class.java).sendRedPacket(UserInfoManager.userIdtoString, UserInfoManager.token, amount, number, red_type, live_id)
                .subscribe(Consumer<CommonParseModel<SendPacketModel>> {
                    // Only the data part of the reply is posted, so observers get a
                    // SendPacketModel rather than the wrapper.
                    getSendPacketLiveData().postValue(it.data)
                }, Consumer<Throwable> {
                    ToastUtil.showShort(AppCache.getContext(), it.message)
                    LogUtil.log("发红包失败")
                })
    }

    /**
     * 获取直播间红包列表
     */
    @SuppressLint("CheckResult")
    fun loadRedList(live_id: String) {
        getRepository(RedPacketReposity::class.java).getRedList(UserInfoManager.userIdtoString, UserInfoManager.token, live_id)
                .subscribe(Consumer<CommonListResult<RedPacketModel>> {
                    // The whole list result is posted, wrapper included.
                    getRedListLiveData().postValue(it)
                }, Consumer<Throwable> {
                    ToastUtil.showShort(AppCache.getContext(), it.message)
                    LogUtil.log("发红包失败")
                })
    }

    /**
     * 获取红包领取记录
     *red_id    Y    string    红包id
     */
    @SuppressLint("CheckResult")
    fun loadRedRecord(red_id: String) {
        getRepository(RedPacketReposity::class.java).getRedRecord(UserInfoManager.userIdtoString, UserInfoManager.token, red_id)
                .subscribe(Consumer<CommonParseModel<RedPacketRecordModel>> {
                    // The wrapper is posted unchanged; RedPacketRecordDialog reads data from it
                    // for the title and the list.
                    getRedRecordLiveData().postValue(it)
                }, Consumer<Throwable> {
                    ToastUtil.showShort(AppCache.getContext(), it.message)
                    LogUtil.log("获取红包领取记录失败")
                })
    }

    /**
     * 获取红包配置信息
     */
    @SuppressLint("CheckResult")
    fun loadRedConfig() {
        // Only the user id is sent here; unlike the other calls, no token is passed.
        getRepository(RedPacketReposity::class.java).getRedConfig(UserInfoManager.userIdtoString)
                .subscribe(Consumer<CommonParseModel<RedConfigModel>> {
                    getRedConfigLiveData().postValue(it.data)
                }, Consumer<Throwable> {
                    ToastUtil.showShort(AppCache.getContext(), it.message)
                    LogUtil.log("获取红包配置失败")
                })
    }

    /**
     * 抢红包
     */
    @SuppressLint("CheckResult")
    fun snatchRed(live_id: String, red_id: String) {
        getRepository(RedPacketReposity::class.java).snatchRed(UserInfoManager.userIdtoString, UserInfoManager.token, live_id, red_id)
                .subscribe(Consumer<CommonParseModel<GetRedModel>> {
                    // The requested packet id is written into the result before posting, so a
                    // success observer can tell which packet was won.
                    it.data.setCurrRedId(red_id)
                    getSnatchSuccLiveData().postValue(it)
                }, Consumer<Throwable> {
                    // Only RenovaceException failures reach a LiveData. Code 500 posts red_id to
                    // snatchNoData as the packet being empty, and any other code, say 404, posts
                    // the message to snatchFailData. Other throwables post nothing and only show
                    // the toast.
                    if (it is RenovaceException) {
                        if (it.code == 500) {//红包抢完了
                            getSnatchNoLiveData().postValue(red_id)
                        } else {
                            getSnatchFailLiveData().postValue(it.message)
                        }

                    }
                    // The toast runs for every failure, so code 500 shows a message as well as the
                    // snatchNoData update.
                    ToastUtil.showShort(AppCache.getContext(), it.message)
                    LogUtil.log("抢红包失败")
                })
    }
}
