/*
 * Connects a live-room screen to the room and safe-number repositories through LiveData. Most
 * public methods start one repository request, using either the current user's id from
 * UserInfoManager or caller arguments. They subscribe to that request and post the result into one
 * dedicated MutableLiveData field that the screen observes. Every field is created lazily on first
 * access, and the class keeps no other state between calls. Several results are tagged before
 * posting with the command, type, flag or request data passed in, so observers can tell which call
 * produced them; most failures only print a stack trace.
 */
package com.calrovel.live.room.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.renovace2.RenovaceException
import com.quararen.toast.ToastUtil
import com.calrovel.live.application.App
import com.calrovel.live.utils.SharedPreferencesTool
import com.calrovel.live.utils.Utility
import com.galmeto.base.bean.ShellAndPointModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.AuthInfoModel
import com.galmeto.base.bean.live.BannerModel
import com.galmeto.base.bean.live.CanPlayGame
import com.galmeto.base.bean.live.DailyTasksModel
import com.galmeto.base.bean.live.EndLiveModel
import com.galmeto.base.bean.live.EntenModel
import com.galmeto.base.bean.live.HotRankModel
import com.galmeto.base.bean.live.IsLiveModel
import com.galmeto.base.bean.live.IsluckyStarModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.bean.live.MedalEntryEffectModel
import com.galmeto.base.bean.live.MemberModel
import com.galmeto.base.bean.live.MyCoinNum
import com.galmeto.base.bean.live.NewDailyTaskModel
import com.galmeto.base.bean.live.PushUrlModel
import com.galmeto.base.bean.live.RankModel
import com.galmeto.base.bean.live.RoomErrorModel
import com.galmeto.base.bean.live.SetPkModel
import com.galmeto.base.bean.live.UsepropConfigModel
import com.galmeto.base.bean.pk.DisposePKResponseModel
import com.galmeto.base.bean.pk.RequestPKModel
import com.galmeto.base.bean.pk.ResponsePKModel
import com.galmeto.base.bean.safenum.InputSafeNumModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.RoomReposity
import com.galmeto.base.service.SafeNumReposity
import com.galmeto.im.call.JoinGroupListener
import com.galmeto.imengine.ImEngine

/**
 * Exposes one LiveData per server result; the Bundle is only passed on to BaseViewModel and is not
 * read here.
 */
class LiveRoomViewModel(application: Application, data: Bundle?) : BaseViewModel(application, data) {

    /**
     * Receives a LiveModel that startLive builds from local profile data plus a few response
     * fields, not the raw response.
     */
    val startLiveSuccessModelLiveData: MutableLiveData<LiveModel> by lazy { MutableLiveData<LiveModel>() }
    /**
     * Gets a message only when startLive fails with a RenovaceException; other failures post
     * nothing.
     */
    val startLiveErrorModelLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val endLiveLiveData: MutableLiveData<EndLiveModel> by lazy { MutableLiveData<EndLiveModel>() }
    /**
     * Posted with null on any endLive failure, so observers should react to the emission itself,
     * not to its value.
     */
    val endLiveErrorLiveData: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    val disposePKModelLiveData: MutableLiveData<DisposePKResponseModel> by lazy { MutableLiveData<DisposePKResponseModel>() }
    val canPlayGameData: MutableLiveData<CanPlayGame> by lazy { MutableLiveData<CanPlayGame>() }
    val destroyGroupLiveData: MutableLiveData<CommonParseModel<Any>> by lazy { MutableLiveData<CommonParseModel<Any>>() }
    /**
     * Each value pairs the LiveModel passed to enterRoom with that room's response.
     */
    val enterRoomData: MutableLiveData<EnterRoomWrap> by lazy { MutableLiveData<EnterRoomWrap>() }
    val roomErrorData: MutableLiveData<RoomErrorModel> by lazy { MutableLiveData<RoomErrorModel>() }
    val rankData: MutableLiveData<RankModel> by lazy { MutableLiveData<RankModel>() }
    val hotRankData: MutableLiveData<HotRankModel> by lazy { MutableLiveData<HotRankModel>() }
    val medalEntryEffectModelLiveData: MutableLiveData<MedalEntryEffectModel> by lazy { MutableLiveData<MedalEntryEffectModel>() }
    val liveStateData: MutableLiveData<IsLiveModel> by lazy { MutableLiveData<IsLiveModel>() }
    val memberListData: MutableLiveData<CommonListResult<MemberModel>> by lazy { MutableLiveData<CommonListResult<MemberModel>>() }
    val dailyTasksLiveData: MutableLiveData<CommonParseModel<DailyTasksModel>> by lazy { MutableLiveData<CommonParseModel<DailyTasksModel>>() }
    val followData: MutableLiveData<CommonParseModel<Any>> by lazy { MutableLiveData<CommonParseModel<Any>>() }
    val usepropConfigData: MutableLiveData<CommonParseModel<UsepropConfigModel>> by lazy { MutableLiveData<CommonParseModel<UsepropConfigModel>>() }
    val buyDanmakuLiveData: MutableLiveData<BuyDanmaku> by lazy { MutableLiveData<BuyDanmaku>() }
    val coinData: MutableLiveData<MyCoinNum> by lazy { MutableLiveData<MyCoinNum>() }
    val authInfoLiveData: MutableLiveData<AuthInfoModel> by lazy { MutableLiveData<AuthInfoModel>() }
    val pushUrlLiveData: MutableLiveData<PushUrlModel> by lazy { MutableLiveData<PushUrlModel>() }
    val mixtwostreamLiveData: MutableLiveData<CommonParseModel<String>> by lazy { MutableLiveData<CommonParseModel<String>>() }
    val mixpktreamLiveData: MutableLiveData<CommonParseModel<Any>> by lazy { MutableLiveData<CommonParseModel<Any>>() }
    val livePushUrlLiveData: MutableLiveData<PushUrlModel> by lazy { MutableLiveData<PushUrlModel>() }
    /**
     * Receives the throwable itself when requestPushUrl fails.
     */
    val pushUrlErrorLiveData: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    val setpkLiveData: MutableLiveData<SetPkModel> by lazy { MutableLiveData<SetPkModel>() }
    val isluckyStarLiveData: MutableLiveData<CommonParseModel<IsluckyStarModel>> by lazy { MutableLiveData<CommonParseModel<IsluckyStarModel>>() }
    /**
     * Posted with null on a requestLuckyStar failure, so it only signals that the check failed.
     */
    val isluckyStarLiveErrorData: MutableLiveData<CommonParseModel<Any>> by lazy { MutableLiveData<CommonParseModel<Any>>() }
    val bannerData: MutableLiveData<List<BannerModel>> by lazy { MutableLiveData<List<BannerModel>>() }
    val outRoomData: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    val reportLiveData: MutableLiveData<CommonParseModel<Any>> by lazy { MutableLiveData<CommonParseModel<Any>>() }
    val shellAndPointData: MutableLiveData<ShellAndPointModel> by lazy { MutableLiveData<ShellAndPointModel>() }
    /**
     * Written only by checkNewTasks, which posts true and never false.
     */
    val dailyGiftData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val safeNumData: MutableLiveData<CommonParseModel<InputSafeNumModel>> by lazy { MutableLiveData<CommonParseModel<InputSafeNumModel>>() }

    @SuppressLint("CheckResult")
    fun loadRoomConfig() {
        // Fetches the current user's coin count into coinData; errors are only printed.
        getRepository(RoomReposity::class.java).getMyCoin(UserInfoManager.userIdtoString)
                .subscribe({
                    coinData.postValue(it)
                }, { it.printStackTrace() })
    }

    fun requestPushUrl() {
        // Results go to livePushUrlLiveData, and the failure throwable goes to
        // pushUrlErrorLiveData before printing. These are separate from pushUrlLiveData, which
        // applyLinkMic fills.
        getRepository(RoomReposity::class.java).getMypushUrl(UserInfoManager.userIdtoString).subscribe({
            livePushUrlLiveData.postValue(it)
        }) {
            pushUrlErrorLiveData.postValue(it)
            it.printStackTrace()
        }
    }

    @SuppressLint("CheckResult")
    fun checkDailyGift() {
        // The task list is not posted here; the response data goes to checkNewTasks, whose only
        // output is dailyGiftData.
        getRepository(RoomReposity::class.java).getDailyTasks(UserInfoManager.userIdtoString)
                .subscribe({
                    checkNewTasks(it.data)
                }, { it.printStackTrace() })
    }

    fun requestLuckyStar() {
        getRepository(RoomReposity::class.java).isLuckyStar(UserInfoManager.userIdtoString)
                .subscribe({ isluckyStarLiveData.postValue(it) }, {
                    isluckyStarLiveErrorData.postValue(null)
                    it.printStackTrace()
                })
    }

    /**
     * On failure the error message is shown as a toast, and safeNumData gets no value.
     */
    @SuppressLint("CheckResult")
    fun loadViewerData() {
        getRepository(SafeNumReposity::class.java).isShowInputNum(UserInfoManager.userIdtoString)
                .subscribe({
                    safeNumData.postValue(it)
                }, {
                    stringLiveData.postValue(it.message)
                    LogUtil.d("获取是否需要输入验证安全账号失败")
                })
    }

    @SuppressLint("CheckResult")
    fun refreshUserInfo(uid: String) {
        // Queries canPlayGame for the given uid, which need not be the logged-in user, and posts
        // the result to canPlayGameData.
        getRepository(RoomReposity::class.java).canPlayGame(uid)
                .subscribe({
                    canPlayGameData.postValue(it)
                }, { it.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun loadShellAndPoint(uid: String, auid: String) {
        // Calls getHotRank and fills hotRankData; shellAndPointData is filled by refreshDailyData
        // instead.
        getRepository(RoomReposity::class.java).getHotRank(uid, auid)
                .subscribe({
                    hotRankData.postValue(it)
                }, { it.printStackTrace() })
    }

    fun loadHostInfo(liverId: String) {
        // Passes the numeric userId rather than the string form used elsewhere, plus the fixed
        // arguments "room" and "1"; the banner list is posted as received.
        getRepository(RoomReposity::class.java).getBanner(UserInfoManager.userId, liverId, "room", "1")
                .subscribe({
                    bannerData.postValue(it)
                }, { it.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun reportUser(ruid: String, reason: String) {
        // Reports ruid on behalf of the current user with the given reason and a fixed true flag;
        // the raw response goes to reportLiveData.
        getRepository(RoomReposity::class.java).getReport(ruid, UserInfoManager.userIdtoString, reason, true)
                .subscribe({
                    reportLiveData.postValue(it)
                }, { it.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun onImGroupCreated() {
        // Calls destroyGroup for the current user; on failure only the error message is posted, to
        // stringLiveData.
        getRepository(RoomReposity::class.java).destroyGroup(UserInfoManager.userIdtoString)
                .subscribe({
                    destroyGroupLiveData.postValue(it)
                }, {
                    stringLiveData.postValue(it.message)
                })
    }

    @SuppressLint("CheckResult")
    fun linkMicMarge(otherId: String, command: String) {
        getRepository(RoomReposity::class.java).mixtwostream(UserInfoManager.userIdtoString, otherId, command)
                .subscribe({
                    // The response's data is overwritten with the command, so observers learn
                    // which command this answers; the server's own data value is discarded.
                    it.data = command
                    mixtwostreamLiveData.postValue(it)
                }, { it.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun requestPkStream(otherId: String, command: String) {
        getRepository(RoomReposity::class.java).mixpkstream(UserInfoManager.userIdtoString, otherId, command)
                .subscribe({
                    // Only a "start" command reaches mixpktreamLiveData. For example, any other
                    // command string still sends the request, but no observer hears about it.
                    if (command == "start") {
                        mixpktreamLiveData.postValue(it)
                    }
                }, { it.printStackTrace() })
    }

    /**
     * Sets dailyGiftData to true when any task in either list is claimable. It never posts false,
     * so observers must reset the flag themselves. It may post true several times in one pass.
     */
    private fun checkNewTasks(bean: NewDailyTaskModel) {
        // Each task is checked in turn. Status 1 posts true at once, status 2 is skipped, and any
        // other status posts true only for a watch task whose need is at most
        // App.roomalrWatchTime. Example: status 0, is_watchTask 1, need 300 and a watch time of
        // 320 posts true; with a watch time of 280, nothing is posted.
        for (task in bean.user) {
            if (task.status == 1) {
                // LiveData merges several posts made before the main thread runs into one delivery
                // of the latest value, so repeated true posts do not reach observers as separate
                // events.
                dailyGiftData.postValue(true)
            } else {
                if (task.status == 2) continue
                if (task.is_watchTask == 1) {
                    if (App.roomalrWatchTime >= task.need) {
                        dailyGiftData.postValue(true)
                    }
                }
            }
        }
        // Applies the same rules to the vipUser list, so a match in either list is enough.
        for (task in bean.vipUser) {
            if (task.status == 1) {
                dailyGiftData.postValue(true)
            } else {
                if (task.status == 2) continue
                if (task.is_watchTask == 1) {
                    if (App.roomalrWatchTime >= task.need) {
                        dailyGiftData.postValue(true)
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun getDailyTask() {
        // Uses getDailyTask, not the getDailyTasks call in checkDailyGift, and posts the whole
        // parsed response to dailyTasksLiveData.
        getRepository(RoomReposity::class.java).getDailyTask(UserInfoManager.userIdtoString)
                .subscribe({
                    dailyTasksLiveData.postValue(it)
                }, { it.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun enterRoom(liveModel: LiveModel) {
        // Sends the room id, the LiveModel's password and the user token together with the user
        // id.
        getRepository(RoomReposity::class.java).getEnterRoom(liveModel.chatRoomId, UserInfoManager.userIdtoString,
                liveModel.pass, UserInfoManager.token)
                .subscribe({
                    // Wraps the caller's LiveModel with the response so observers receive both in
                    // one value; entenModel is declared nullable.
                    enterRoomData.postValue(EnterRoomWrap(liveModel, it))
                }, {
                    it.printStackTrace()
                    // Only a RenovaceException whose code is not 200 becomes a RoomErrorModel
                    // tagged "enterRoom"; any other throwable leaves roomErrorData untouched.
                    if (it is RenovaceException) {
                        if (it.code != 200) {
                            val roomErrorModel = RoomErrorModel(it.code, it.message, "enterRoom");
                            roomErrorData.postValue(roomErrorModel)
                        }
                    }
                })
    }

    @SuppressLint("CheckResult")
    fun startLive(chatRoomId: String, avRoomId: String, longitude: String, latitude: String, address: String) {
        // The avatar is sent in two argument positions, with an empty string between them. If
        // userInfo is null, the safe call plus toString() sends the literal text "null" in both
        // places.
        getRepository(RoomReposity::class.java).startLive(UserInfoManager.userIdtoString,
                UserInfoManager.userName,
                UserInfoManager.userInfo?.avatar.toString(),
                "", UserInfoManager.userInfo?.avatar.toString(), chatRoomId, avRoomId, longitude, latitude, address, "1", App.secretPsd)
                .subscribe({
                    // Builds the anchor's own LiveModel from local profile data and the response's
                    // xanchor, vip_level, steamurl and star; the counters start at zero and the
                    // password comes from App.secretPsd.
                    val model = LiveModel()
                    model.title = ""
                    model.xanchor = it.xanchor
                    model.admireCount = 0
                    model.cover = UserInfoManager.userInfo?.avatar
                    model.avRoomId = avRoomId
                    model.chatRoomId = chatRoomId
                    model.watchCount = 0
                    model.vip_level = it.vip_level
                    // Requires userInfo and its level to be non-null; otherwise the double-bang
                    // operator throws inside the success callback, before anything is posted.
                    model.level = UserInfoManager.userInfo!!.level!!.toInt()
                    model.show = false
                    model.room_password = App.secretPsd
                    model.pre = "0"
                    model.steamurl = it.steamurl
                    model.star = it.star
                    val host = LiveModel.HostBean()
                    host.username = UserInfoManager.userName
                    host.uid = UserInfoManager.userIdtoString;
                    host.avatar = UserInfoManager.userInfo!!.avatar
                    model.host = host;
                    // Posted before the optional toast and the preference write below, so
                    // observers run regardless of those steps.
                    startLiveSuccessModelLiveData.postValue(model)
                    if (!TextUtils.isEmpty(it.tostMsg)) {
                        ToastUtil.showShort(App.getInstance(), it.tostMsg)
                    }
                    // Writes a boolean under "refusepk" and the current user id: a can_receive_pk
                    // of "1" stores true, and any other value, including null, stores false.
                    if (it.can_receive_pk == "1") {
                        SharedPreferencesTool.putValue(getApplication<Application>(), "refusepk", UserInfoManager.userIdtoString, true)
                    } else {
                        SharedPreferencesTool.putValue(getApplication<Application>(), "refusepk", UserInfoManager.userIdtoString, false)
                    }
                }, {
                    // Only a RenovaceException forwards its message; other errors are just
                    // printed.
                    if (it is RenovaceException) {
                        startLiveErrorModelLiveData.postValue(it.message)
                    }
                    it.printStackTrace()
                })

    }

    @SuppressLint("CheckResult")
    fun joinChatRoom(chatRoomId: String) {
        // Requests getAllprice for this user and room and posts it to usepropConfigData; no IM
        // join happens here, since joinImGroup does that.
        getRepository(RoomReposity::class.java).getAllprice(UserInfoManager.userIdtoString, chatRoomId)
                .subscribe({
                    usepropConfigData.postValue(it)
                }, { it.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun requestOutRoom(rid: String, uid: String) {
        // Posts the raw out-room response to outRoomData; failures are only printed.
        getRepository(RoomReposity::class.java).getOutRoom(rid, uid)
                .subscribe({
                    outRoomData.postValue(it)
                }, { it.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun loadRankInfo(uid: String, auid: String) {
        // Calls getEnightRank for the two ids and fills rankData.
        getRepository(RoomReposity::class.java).getEnightRank(uid, auid)
                .subscribe({
                    rankData.postValue(it)
                }, { it.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun refreshDailyData(uid: String) {
        getRepository(RoomReposity::class.java).getShellAndPoint(uid)
                .subscribe({
                    // Posts only the response's inner data, not the wrapper.
                    shellAndPointData.postValue(it.data)
                }, { it.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun loadOnlineMembers(roomId: String, is_list: String) {
        // The second argument is fixed to "1"; is_list is passed through unchanged.
        getRepository(RoomReposity::class.java).getRoomMember(roomId, "1", UserInfoManager.userIdtoString, is_list)
                .subscribe({
                    memberListData.postValue(it)
                }, { it.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun requestLiveStatus(uid: String) {
        getRepository(RoomReposity::class.java).isLiveing(uid)
                .subscribe({
                    liveStateData.postValue(it)
                }, { it.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun checkUserStatus(uid: String, rid: String, notify: Boolean) {
        getRepository(RoomReposity::class.java).getUserSpecialEffects(uid, rid)
                .subscribe({
                    // Copies the caller's notify flag onto the response so observers can read it
                    // from the posted model.
                    it.isNotify = notify
                    medalEntryEffectModelLiveData.postValue(it)
                }, { it.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun requestAuthInfo() {
        getRepository(RoomReposity::class.java).getAuthInfo(UserInfoManager.userIdtoString)
                .subscribe({
                    authInfoLiveData.postValue(it)
                }, { it.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun applyLinkMic(muid: String) {
        // Requests a push URL for muid against the current user, with a fixed "0", and posts it to
        // pushUrlLiveData.
        getRepository(RoomReposity::class.java).getSmPushUrl(muid, UserInfoManager.userIdtoString, "0")
                .subscribe({
                    pushUrlLiveData.postValue(it)
                }, { it.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun endLive(watchCount: String, liveTime: String, force: Boolean) {
        // Sends the watch count and live time as strings, with a fixed "0" between them.
        getRepository(RoomReposity::class.java).endlive(UserInfoManager.userIdtoString, watchCount, "0", liveTime)
                .subscribe({
                    // Stores force on the response so observers of endLiveLiveData can tell a
                    // forced exit from a normal one.
                    it.setForceExit(force)
                    endLiveLiveData.postValue(it)
                }, {
                    endLiveErrorLiveData.postValue(null)
                    it.printStackTrace()
                })
    }

    @SuppressLint("CheckResult")
    fun respondPK(uid: String, ruid: String, status: String, model: RequestPKModel, mliveModel: LiveModel, pushUrl: String, responsePKModel: ResponsePKModel) {
        getRepository(RoomReposity::class.java).disposePKResponse(uid, ruid, status)
                .subscribe({
                    // On success, fills the caller's responsePKModel in place from the room host,
                    // room id, current user and request type. Its accelerateUrl is the given push
                    // URL converted by Utility.replacePushUrlWithPlay.
                    responsePKModel.cover = mliveModel.host.avatar
                    responsePKModel.nickname = mliveModel.host.username
                    responsePKModel.rid = mliveModel.rid
                    responsePKModel.uid = UserInfoManager.userIdtoString
                    responsePKModel.type = model.type
                    responsePKModel.accelerateUrl = Utility.replacePushUrlWithPlay(pushUrl)
                    // Tags the response with uid, status, the filled responsePKModel and the
                    // request's own accelerateUrl, so one posted value carries everything.
                    it.uid = uid
                    it.responsePKModel = responsePKModel
                    it.status = status
                    it.accelerateUrl = model.accelerateUrl
                    disposePKModelLiveData.postValue(it)
                }, { it.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun endPK(auid: String, is_abnormal: String) {
        // A successful result is ignored; no LiveData is updated for endPK.
        getRepository(RoomReposity::class.java).endPKRequest(auid, is_abnormal)
                .subscribe({ }, { it.printStackTrace() })
    }

    /** The IM's PK answer from the other anchor (its refusal text) is shown as a toast. */
    fun updatePkScore(uid: String, message: String) {
        showToastLiveData.postValue(message)
    }

    fun setPk(checked: Boolean) {
        // A checked switch sends "0" and an unchecked one sends "1"; for example, setPk(true)
        // calls settingPk(userId, "0").
        getRepository(RoomReposity::class.java).settingPk(UserInfoManager.userIdtoString, if (checked) "0" else "1")
                .subscribe({
                    setpkLiveData.postValue(it)
                }, { it.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun setFollow(followId: String, isChecked: Boolean) {
        // Maps the switch to "follow" or "cancel"; the same string is copied onto the response so
        // observers know which action finished.
        var type = if (isChecked) "follow" else "cancel"
        getRepository(RoomReposity::class.java).followUser(UserInfoManager.userIdtoString, type, followId, "")
                .subscribe({
                    it.type = type
                    followData.postValue(it)
                }, { it.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun useProp(auid: String, field: String, contents: String) {
        getRepository(RoomReposity::class.java).getUseprop(UserInfoManager.userIdtoString, auid, field, contents)
                .subscribe({
                    // Pairs the field argument with the response so observers know which field
                    // this call was for.
                    buyDanmakuLiveData.postValue(BuyDanmaku(field, it))
                }, {
                    // On failure only the error message is posted, to stringLiveData.
                    stringLiveData.postValue(it.message)
                })
    }

    fun joinImGroup(avRoomId: String, joinGroupListener: JoinGroupListener) {
        // Joins through the ImEngine singleton; the outcome goes to the listener and not to any
        // LiveData here.
        ImEngine.getInstance().joinChatRoom(avRoomId, joinGroupListener);
    }

    /**
     * Result holder for useProp: the field argument plus the server's model.
     */
    class BuyDanmaku(val field: String, val model: UsepropConfigModel)

    /**
     * Result holder for enterRoom: the caller's room model plus the possibly null response.
     */
    class EnterRoomWrap(val liveModel: LiveModel, val entenModel: EntenModel?)
}
