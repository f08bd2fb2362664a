/*
 * Exposes the live-room network calls as RxJava Observables, one method per endpoint. Every method
 * takes the same path: it hands its arguments, unchanged and in order, to the matching apiService
 * call, which this class reaches through BaseReposity rather than declaring. It then pipes that
 * call through one of four HTTP-code filter extensions, builds it inside a SimpleDataSource lambda
 * and returns what fetchData yields. The class keeps no fields, so the methods share no state here
 * and need no call order. The declared return types show that filterHttpCode and
 * listFilterHttpCode give the model itself, while onlyFilterHttpCode and listOnlyFilterHttpCode
 * keep it inside CommonParseModel or CommonListResult.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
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
import com.galmeto.base.bean.live.InviteModel
import com.galmeto.base.bean.live.IsLiveModel
import com.galmeto.base.bean.live.IsluckyStarModel
import com.galmeto.base.bean.live.MedalEntryEffectModel
import com.galmeto.base.bean.live.MemberModel
import com.galmeto.base.bean.live.MyCoinNum
import com.galmeto.base.bean.live.NewDailyTaskModel
import com.galmeto.base.bean.live.PushUrlModel
import com.galmeto.base.bean.live.RankModel
import com.galmeto.base.bean.live.SetPkModel
import com.galmeto.base.bean.live.StartLiveModel
import com.galmeto.base.bean.live.UinfoModel
import com.galmeto.base.bean.live.UsepropConfigModel
import com.galmeto.base.bean.pk.DisposePKResponseModel
import com.galmeto.base.ext.filterHttpCode
import com.galmeto.base.ext.listFilterHttpCode
import com.galmeto.base.ext.listOnlyFilterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

/**
 * To add an endpoint, declare it on RoomService and add a method here in the same shape; the
 * filter chosen decides whether callers see a wrapper or the bare model.
 */
class RoomReposity : BaseReposity<RoomService>() {

    /**
     * 进入直播间
     * @param rid 房间id
     * @return Observable<EntenModel>
     */
    fun getEnterRoom(
        rid: String, // 房间id
        uid: String,
        secret: String,
        token: String,
    ): Observable<EntenModel> {
        // The request is created inside the lambda given to SimpleDataSource, not called directly,
        // and fetchData on that source supplies the Observable the caller subscribes to.
        return SimpleDataSource {
            // All four arguments are Strings passed positionally, so swapping rid and uid would
            // still compile but send the wrong values.
            apiService.getEnterRoom(rid, uid, secret, token)
                    .filterHttpCode()
        }.fetchData()
    }

    //关注
    fun followUser(
        uid: String,
        type: String,
        followuid: String,
        rename: String
    ): Observable<CommonParseModel<Any>> {
        return SimpleDataSource {
            // With onlyFilterHttpCode the caller gets a CommonParseModel with an Any payload, so
            // any result data must be read from the wrapper.
            apiService.followUser(
                uid,
                type,
                followuid,
                rename
            ).onlyFilterHttpCode()
        }.fetchData()
    }


    // 主播正在直播
    fun isLiveing(
        uid: String
    ): Observable<IsLiveModel> {
        return SimpleDataSource {
            // Emits the bare IsLiveModel for the given uid rather than a wrapper.
            apiService.isLiveing(uid)
                .filterHttpCode()
        }.fetchData()
    }

    // 邀请
    fun groupadmin(
        uid: String,
        type: String,
        adminUid: String,
        cpi: String,

        ): Observable<InviteModel> {
        return SimpleDataSource {
            // adminUid and cpi follow uid and type in this order; getGroupManage takes the same
            // names in a different order, so copying argument lists between the two is risky.
            apiService.groupadmin(uid, type, adminUid, cpi)
                .filterHttpCode()
        }.fetchData()
    }

    // 开播
    fun startLive(
        uid: String,
        username: String,
        avatar: String,
        title: String,
        cover: String,
        chatRoomId: String,
        avRoomId: String,
        longitude: String,// 经度
        latitude: String,// 纬度
        address: String,// 定位地址
        iscryptshow: String, // 是否房间加密
        room_password: String // 房间密码
    ): Observable<StartLiveModel> {
        return SimpleDataSource {
            // Twelve String arguments are forwarded positionally, so a mismatch in order between
            // this signature and the service method is not caught by the compiler. Longitude and
            // latitude also arrive as text, and the caller has to format them.
            apiService.startLive(
                uid,
                username,
                avatar,
                title,
                cover,
                chatRoomId,
                avRoomId,
                longitude,
                latitude,
                address,
                iscryptshow,
                room_password
            ).filterHttpCode()
        }.fetchData()
    }

    // 获取推流地址
    fun getSmPushUrl(
        muid: String,
        suid: String,
        cross: String
    ): Observable<PushUrlModel> {
        return SimpleDataSource {
            // Takes muid, suid and cross, while getMypushUrl gets a push address from rid alone;
            // both emit PushUrlModel.
            apiService.getSmPushUrl(muid, suid, cross)
                .filterHttpCode()
        }.fetchData()
    }


    // 离开直播间
    fun getOutRoom(
        rid: String,
        uid: String
    ): Observable<Any> {
        return SimpleDataSource {
            // The Any return type leaves the payload untyped, so callers can only use the success
            // or error signal.
            apiService.getOutRoom(rid, uid)
                .filterHttpCode()
        }.fetchData()
    }


    // 获取实名认证信息
    fun getAuthInfo(
        uid: String,
    ): Observable<AuthInfoModel> {
        return SimpleDataSource {
            apiService.getAuthInfo(uid)
                .filterHttpCode()
        }.fetchData()
    }

    /**
     * 销毁聊天群
     */
    fun destroyGroup(uid: String): Observable<CommonParseModel<Any>> {
        return SimpleDataSource {
            // Keyed by uid alone and keeps the CommonParseModel wrapper.
            apiService.destroyGroup(uid)
                .onlyFilterHttpCode()
        }.fetchData()
    }

    /**
     * 获取用户在本场直播的荣耀排行
     */
    fun getEnightRank(uid: String, auid: String): Observable<RankModel> {
        return SimpleDataSource {
            // getHotRank below takes the same uid and auid but hits another endpoint and emits
            // HotRankModel instead of RankModel.
            apiService.getEnightRank(uid, auid)
                .filterHttpCode()
        }.fetchData()
    }

    fun getHotRank(uid: String, auid: String): Observable<HotRankModel> {
        // Same argument pair as getEnightRank, different endpoint and model.
        return SimpleDataSource {
            apiService.getHotRank(uid, auid)
                .filterHttpCode()
        }.fetchData()
    }

    /**
     * 获取推流地址
     */
    fun getMypushUrl(rid: String): Observable<PushUrlModel> {
        return SimpleDataSource {
            // Only the room id is sent.
            apiService.getMypushUrl(rid)
                .filterHttpCode()
        }.fetchData()
    }

    /**
     * 获取直播间成员
     */
    fun getRoomMember(rid: String, cpi: String, uid: String, is_list: String): Observable<CommonListResult<MemberModel>> {
        return SimpleDataSource {
            // Uses the list filter that keeps the wrapper, so callers receive CommonListResult of
            // MemberModel; is_list is sent as a String, not a Boolean.
            apiService.getRoomMember(rid, cpi, uid, is_list)
                .listOnlyFilterHttpCode()
        }.fetchData()
    }


    /**
     *结束直播
     */
    fun endlive(
        uid: String,
        watchCount: String,
        admireCount: String,
        timeSpan: String
    ): Observable<EndLiveModel> {
        return SimpleDataSource {
            // Counts and duration are Strings here, so the caller converts the numbers before
            // calling.
            apiService.endlive(uid, watchCount, admireCount, timeSpan)
                .filterHttpCode()
        }.fetchData()

    }

    /**
     * 获取我的游戏币
     */
    fun getMyCoin(uid: String): Observable<MyCoinNum> {
        return SimpleDataSource {
            // canPlayGame below also takes only uid but asks a different endpoint and emits
            // CanPlayGame.
            apiService.getMyCoin(uid)
                .filterHttpCode()
        }.fetchData()
    }

    fun canPlayGame(uid: String): Observable<CanPlayGame> {
        return SimpleDataSource {
            apiService.canPlayGame(uid)
                .filterHttpCode()
        }.fetchData()
    }

    /**
     * 获取观众的个人信息
     */
    fun getRoomUserInfo(peerId: String, type: Int, auid: String): Observable<UinfoModel> {
        return SimpleDataSource {
            // type is the only Int and sits between two Strings; peerId goes first and auid last.
            apiService.getRoomUserInfo(peerId, type, auid)
                .filterHttpCode()
        }.fetchData()
    }

    /**
     * 房管理员操作
     */
    fun getGroupManage(uid: String, adminUid: String, command: String, type: String, dellUid: String, cpi: String): Observable<Any> {
        return SimpleDataSource {
            // Six Strings forwarded positionally, with the order uid, adminUid, command, type,
            // dellUid, cpi.
            apiService.getGroupManage(uid, adminUid, command, type, dellUid, cpi)
                .filterHttpCode()
        }.fetchData()
    }

    /**
     * 赠送礼物
     */
    fun getUseprop(uid: String, auid: String, field: String, contents: String): Observable<UsepropConfigModel> {
        return SimpleDataSource {
            // Emits UsepropConfigModel bare, while getAllprice below returns the same model inside
            // CommonParseModel.
            apiService.getUseprop(uid, auid, field, contents)
                .filterHttpCode()
        }.fetchData()
    }

    /**
     * 获取所有礼物
     */
    fun getAllprice(uid: String, rid: String): Observable<CommonParseModel<UsepropConfigModel>> {
        return SimpleDataSource {
            // Keeps the wrapper, unlike getUseprop, which has the same model type.
            apiService.getAllprice(uid, rid)
                .onlyFilterHttpCode()
        }.fetchData()
    }

    fun optionBlackList(optype: Int, serviceId: Int, command: String): Observable<Any> {
        return SimpleDataSource {
            // Takes optype and serviceId as Int and drops the payload type to Any; addBlack also
            // takes optype and command, but with a String uid, and keeps the wrapper.
            apiService.optionBlackList(optype, serviceId, command)
                .filterHttpCode()
        }.fetchData()
    }

    fun setnospeaking(
        uid: String,
        delluid: String,
        crid: String,
        type: String,
        timespan: String,
    ): Observable<Any> {
        return SimpleDataSource {
            // timespan goes as a String, after uid, delluid, crid and type.
            apiService.setnospeaking(uid, delluid, crid, type, timespan)
                .filterHttpCode()
        }.fetchData()
    }

    fun setnologin(
        delluid: String,
        uid: String
    ): Observable<Any> {
        return SimpleDataSource {
            // Order is delluid then uid, the reverse of setnospeaking, so callers must not reuse
            // that argument order.
            apiService.setnologin(delluid, uid)
                .filterHttpCode()
        }.fetchData()
    }

    fun getUserSpecialEffects(
        uid: String,
        rid: String
    ): Observable<MedalEntryEffectModel> {
        return SimpleDataSource {
            // Emits MedalEntryEffectModel for the uid and rid pair.
            apiService.getUserSpecialEffects(uid, rid)
                .filterHttpCode()
        }.fetchData()
    }

    fun getReport(
        uid: String,
        ruid: String,
        reason: String,
        flag: Boolean
    ): Observable<CommonParseModel<Any>> {
        return SimpleDataSource {
            // flag is the only Boolean and is forwarded unchanged after the reason text.
            apiService.getReport(uid, ruid, reason, flag)
                .onlyFilterHttpCode()
        }.fetchData()
    }

    fun getShellAndPoint(uid: String): Observable<CommonParseModel<ShellAndPointModel>> {
        return SimpleDataSource {
            // Keeps the CommonParseModel wrapper around ShellAndPointModel.
            apiService.getShellAndPoint(uid)
                .onlyFilterHttpCode()
        }.fetchData()
    }

    fun getBanner(type: Int, liverId: String, posi: String, auth: String): Observable<List<BannerModel>> {
        return SimpleDataSource {
            // listFilterHttpCode turns this call into a plain List of BannerModel, with no
            // wrapper.
            apiService.getBanner(type, liverId, posi, auth)
                .listFilterHttpCode()
        }.fetchData()
    }

    /**
     * 获取任务
     * @param uid
     * @return Observable<CommonParseModel<DailyTasksModel>>
     */
    fun getDailyTask(uid: String): Observable<CommonParseModel<DailyTasksModel>> {
        return SimpleDataSource {
            // A separate endpoint from getDailyTasks below; this one emits DailyTasksModel.
            apiService.getDailyTask(uid)
                .onlyFilterHttpCode()
        }.fetchData()
    }

    /**
     * 获取任务
     * @param uid
     * @return Observable<CommonParseModel<NewDailyTaskModel>>
     */
    fun getDailyTasks(uid: String): Observable<CommonParseModel<NewDailyTaskModel>> {
        return SimpleDataSource {
            // Emits NewDailyTaskModel; the caller picks one of the two task calls by the model it
            // expects.
            apiService.getDailyTasks(uid)
                    .onlyFilterHttpCode()
        }.fetchData()
    }

    //房间加密
    fun setControlLiveSteam(
        adminUid: String,
        showId: String,
        timespan: String
    ): Observable<Any> {
        return SimpleDataSource {
            // All three values are Strings, and the payload is untyped.
            apiService.setControlLiveSteam(adminUid, showId, timespan)
                    .filterHttpCode()
        }.fetchData()
    }

    /**
     * 是否有 旗帜显示
     * @param auid String
     * @return Observable<CommonParseModel<IsluckyStarModel>>
     */

    fun isLuckyStar(auid: String): Observable<CommonParseModel<IsluckyStarModel>> {
        return SimpleDataSource {
            // Only auid is sent; the result stays wrapped.
            apiService.isLuckyStar(auid)
                .onlyFilterHttpCode()
        }.fetchData()
    }

    /**
     * PK设置
     * @return Observable<SetPkModel>
     */

    fun settingPk(
        uid: String,
        type: String
    ): Observable<SetPkModel> {
        return SimpleDataSource {
            // Emits SetPkModel for uid and type.
            apiService.settingPk(uid, type)
                .filterHttpCode()
        }.fetchData()
    }

    /**
     * PK响应
     * @return Observable<DisposePKResponseModel>
     */

    fun disposePKResponse(
        uid: String,
        ruid: String,
        status: String
    ): Observable<DisposePKResponseModel> {
        return SimpleDataSource {
            // status is a String and follows uid and ruid.
            apiService.disposePKResponse(uid, ruid, status)
                .filterHttpCode()
        }.fetchData()
    }

    /**
     * 结束PK
     * @param uid String
     * @return Observable<Any>
     */

    fun endPKRequest(uid: String, is_abnormal: String): Observable<Any> {
        return SimpleDataSource {
            // is_abnormal is sent as a String.
            apiService.endPKRequest(uid, is_abnormal)
                .filterHttpCode()
        }.fetchData()
    }

    fun addBlack(
        optype: Int,
        uid: String,
        command: String
    ): Observable<CommonParseModel<Any>> {
        return SimpleDataSource {
            // Keeps the wrapper with an Any payload.
            apiService.addBlack(optype, uid, command)
                .onlyFilterHttpCode()
        }.fetchData()
    }

    /**
     * 混流
     * @return Observable<CommonParseModel<Any>>
     */

    fun mixpkstream(uid: String, othersId: String, command: String): Observable<CommonParseModel<Any>> {
        return SimpleDataSource {
            // Same arguments as mixtwostream, but a different endpoint, with an Any payload.
            apiService.mixpkstream(uid, othersId, command)
                .onlyFilterHttpCode()
        }.fetchData()
    }

    /**
     * 混流
     * @return Observable<CommonParseModel<String>>
     */

    fun mixtwostream(uid: String, othersId: String, command: String): Observable<CommonParseModel<String>> {
        return SimpleDataSource {
            // Differs from mixpkstream by endpoint and by a String payload in the wrapper.
            apiService.mixtwostream(uid, othersId, command)
                .onlyFilterHttpCode()
        }.fetchData()
    }
}
