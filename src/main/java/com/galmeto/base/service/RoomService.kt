/*
 * Declares, as a Retrofit interface, the server calls a live room makes: blacklisting and muting
 * users, starting and ending a broadcast, listing members, ranks, daily tasks and coins, PK stream
 * mixing and responses, entering and leaving a room, props, reports and push URLs. Each method
 * turns its Kotlin arguments into named form fields of a POST body, or into query parameters for
 * the two GET calls. It hands back an Observable that emits the server reply parsed into a
 * CommonParseModel or, for the member and banner lists, a CommonListResult. Methods share no state
 * and the interface enforces no call order.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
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

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RoomService {
    /**
     * Posts to the same /live/dellblacklist endpoint with the same three field names as
     * optionBlackList below, but takes buid as an Int and uid as a String. Retrofit writes the Int
     * as its decimal text, so buid = 42 goes out as buid=42, and command is sent exactly as given.
     */
    @AutoApi(filterCommonParseModel = false)
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/dellblacklist")
    fun addBlack(@Field("buid") buid: Int, @Field("uid") uid: String, @Field("command") command: String): Observable<CommonParseModel<Any>>

    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/dellblacklist")
    @AutoApi
    fun optionBlackList(@Field("uid") uid: Int, @Field("buid") buid: Int, @Field("command") command: String): Observable<CommonParseModel<Any>>

    /**
     * Sends only the uid field, and the reply is typed CommonParseModel<Any>, so callers get the
     * wrapper but no typed payload to read from it.
     */
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/destroyGroup")
    fun destroyGroup(@Field("uid") uid:String): Observable<CommonParseModel<Any>>

    /**
     * The path q100/canPlaySanguo has no leading slash, so Retrofit resolves it under the base
     * URL's path, while leading-slash paths such as /q100/follow resolve from the host root. With
     * a base URL path of /api/, this call goes to /api/q100/canPlaySanguo but followUser still
     * goes to /q100/follow.
     */
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("q100/canPlaySanguo")
    @AutoApi
    fun canPlayGame(@Field("uid") uid: String): Observable<CommonParseModel<CanPlayGame>>

    /**
     * uid, type, followuid and rename are written as form fields in that order. All four are
     * non-null Strings, so every field is always present in the body; Retrofit omits only null
     * field values, which these types rule out.
     */
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q100/follow")
    fun followUser(@Field("uid") uid:String,@Field("type") type:String,@Field("followuid") followuid:String,
               @Field("rename")rename:String):Observable<CommonParseModel<Any>>


    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("live/startlive")
    @AutoApi
    fun startLive(@Field("uid") uid: String,
                  @Field("username") username: String,
                  @Field("avatar") avatar: String?,
                  @Field("title") title: String,
                  @Field("cover") cover: String?,
                  @Field("chatRoomId") chatRoomId: String,
                  @Field("avRoomId") avRoomId: String,
                  @Field("longitude") longitude: String,
                  @Field("latitude") latitude: String,
                  @Field("address") address: String,
                  @Field("iscryptshow") iscryptshow: String,
                  @Field("room_password") room_password: String
    ): Observable<CommonParseModel<StartLiveModel>>

    /**
     * admireCount is nullable, and when it is null Retrofit leaves that field out of the body, so
     * the server then sees only uid, watchCount and timeSpan. The counts and the duration travel
     * as Strings, so the caller must format them before the call.
     */
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/endlive")
    @AutoApi
    fun endlive(@Field("uid") uid: String,
                @Field("watchCount") watchCount: String,
                @Field("admireCount") admireCount: String?,
                @Field("timeSpan") timeSpan: String
    ): Observable<CommonParseModel<EndLiveModel>>

    /**
     * Posts five String fields in uid, delluid, crid, type, timespan order. The acting uid and the
     * target delluid share a type, so swapping those two arguments still compiles but sends the
     * wrong pair.
     */
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/setnospeaking")
    @AutoApi
    fun setnospeaking(@Field("uid") uid: String,
                      @Field("delluid") delluid: String,
                      @Field("crid") crid: String,
                      @Field("type") type: String,
                      @Field("timespan") timespan: String
    ): Observable<CommonParseModel<Any>>

    /**
     * Unlike most calls here, this one returns CommonListResult<MemberModel> rather than a
     * CommonParseModel, so callers read the members through that type. cpi and is_list are sent as
     * Strings exactly as passed.
     */
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/roommember")
    @AutoApi(filterCommonParseModel = false)
    fun getRoomMember(@Field("rid") rid: String,
                      @Field("cpi") cpi: String,
                      @Field("uid") uid: String,
                      @Field("is_list") is_list: String
    ): Observable<CommonListResult<MemberModel>>

    /**
     * 礼物排行榜
     */

    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/getRmRanking")
    @AutoApi
    fun getHotRank(@Field("uid") uid:String,@Field("auid") auid:String):Observable<CommonParseModel<HotRankModel>>

   /**
    * 用户信息
    */
   @FormUrlEncoded
   @RenovaceThread(observeThread = ThreadStrategy.MAIN)
   @POST("/q100/getAuthInfo")
   @AutoApi
   fun getAuthInfo(@Field("uid") uid: String): Observable<CommonParseModel<AuthInfoModel>>

    /**
     * 每日分享获贝壳积分
     */
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q100/dailyShellAndPoints")
    @AutoApi(filterCommonParseModel = false)
    fun getShellAndPoint(@Field("uid") uid: String): Observable<CommonParseModel<ShellAndPointModel>>


    /**
     * 每日任务
     */
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q101/dailytask")
    @AutoApi(filterCommonParseModel = false)
    fun getDailyTask(@Field("uid") uid: String): Observable<CommonParseModel<DailyTasksModel>>


    /**
     * 新每日任务列表
     */
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q101/myDailyTaskList")
    @AutoApi(filterCommonParseModel = false)
    fun getDailyTasks(@Field("uid") uid: String): Observable<CommonParseModel<NewDailyTaskModel>>

    /**
     * 获取我的金币数
     */
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q101/mycoinremain")
    @AutoApi
    fun getMyCoin(@Field("uid") uid: String): Observable<CommonParseModel<MyCoinNum>>


    /**
     * 获取战斗之巅排行
     */
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q101/newShowRanking")
    @AutoApi
    fun getEnightRank(@Field("user_id") uid: String, @Field("uid") auid: String): Observable<CommonParseModel<RankModel>>

    /**
     * 广告(轮播图)
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @GET("/q100/roomLunbo")
    @AutoApi
    fun getBanner(@Query("uid") uid: Int, @Query("auid") liverId: String, @Query("posi") posi: String, @Query("auth") auth: String): Observable<CommonListResult<BannerModel>>

     /**
     * 给管理员和观众发言提示
     */
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/groupadmin")
    @AutoApi
    fun groupadmin(@Field("uid") uid:String,@Field("type") type:String,@Field("adminUid") adminUid:String,@Field("cpi") cpi:String): Observable<CommonParseModel<InviteModel>>

    /**
     * 公屏消息点击事件
     */
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/groupmanage")
    @AutoApi
    fun getGroupManage(@Field("uid") uid: String, @Field("adminUid") adminUid: String,@Field("command") command:String,@Field("type") type:String,@Field("dellUid") dellUid:String,@Field("cpi") cpi:String): Observable<CommonParseModel<Any>>

    /***
     * 联机等待PK流
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("slive/mixpkstream")
    @AutoApi(filterCommonParseModel = false)
    fun mixpkstream(@Field("left") uid: String,@Field("right") othersId: String,@Field("command") command:String):Observable<CommonParseModel<Any>>

    /**
     * The Kotlin parameters uid and othersId go out as the fields auid and others, whereas
     * mixpkstream above sends its pair as left and right. The reply is typed
     * CommonParseModel<String> rather than Any.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/slive/mixtwostream")
    @AutoApi(filterCommonParseModel = false)
    fun mixtwostream(@Field("auid") uid: String,@Field("others") othersId: String,@Field("command") command:String):Observable<CommonParseModel<String>>

    /**
     * 处理PK请求
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("live/receivePKRequest")
    @AutoApi
    fun disposePKResponse(@Field("uid") uid:String, @Field("ruid") ruid:String, @Field("status") status:String):Observable<CommonParseModel<DisposePKResponseModel>>

    /**
     * 结束PK
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("live/endPKRequest")
    @AutoApi
    fun endPKRequest(@Field("auid") uid:String, @Field("is_abnormal") is_abnormal:String):Observable<CommonParseModel<Any>>



    /***
     * 当前是否在直播
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @GET("/live/isLiving")
    @AutoApi
    fun isLiveing(@Query("uid") uid: String): Observable<CommonParseModel<IsLiveModel>>

    /**
     * 直播流推送地址等数据获取
     */
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("slive/mypushurl")
    @AutoApi
    fun getMypushUrl(@Field("uid") rid: String): Observable<CommonParseModel<PushUrlModel>>


    /**
     * Like canPlayGame and several live and slive calls, its path live/closeTodayReceivePK has no
     * leading slash, so it resolves under the base URL's path. The reply is parsed into
     * SetPkModel.
     */
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("live/closeTodayReceivePK")
    @AutoApi
    fun settingPk(@Field("uid") uid: String, @Field("type") type: String): Observable<CommonParseModel<SetPkModel>>



    /**
     * 房间用户等级数据
     */
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q100/uinfo")
    @AutoApi
    fun getRoomUserInfo(@Field("uid") peerId: String, @Field("muid") uid: Int, @Field("auid") auid: String): Observable<CommonParseModel<UinfoModel>>

    /**
     * 用户进入房间接口
     */
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("live/enterroom")
    @AutoApi
    fun getEnterRoom(@Field("rid") rid: String,
                     @Field("uid") uid: String,
                     @Field("secret") secret: String,
                     @Field("token") token: String
    ): Observable<CommonParseModel<EntenModel>>


    /**
     * 用户离开房间
     */
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("live/outroom")
    @AutoApi
    fun getOutRoom(@Field("rid") rid: String, @Field("uid") uid: String): Observable<CommonParseModel<Any>>

    /**
     * 点击关注弹出礼物特效背景
     */
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q101/propInuse")
    @AutoApi
    fun getUserSpecialEffects(@Field("uid") uid: String, @Field("rid") rid: String): Observable<CommonParseModel<MedalEntryEffectModel>>

    /**
     * 进入房间获取道具（排除贵族座驾光效）
     */
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q100/allprice")
    @AutoApi(filterCommonParseModel = false)
    fun getAllprice(@Field("uid") uid: String, @Field("rid") rid: String): Observable<CommonParseModel<UsepropConfigModel>>


    /**
     * 发布弹幕或置顶聊天获取道具
     */
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q100/useprop")
    @AutoApi
    fun getUseprop(@Field("uid") uid: String, @Field("auid") auid: String,@Field("field") field: String,@Field("contents") contents: String): Observable<CommonParseModel<UsepropConfigModel>>

    /**
     * 屏蔽间赛端直播
     */
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/slive/appControlLiveSteam")
    @AutoApi
    fun setControlLiveSteam(@Field("adminUid") adminUid: String,@Field("uid") showId: String,@Field("endTS") timespan: String): Observable<CommonParseModel<Any>>


    /**
     * 批量禁言接口
     */
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q101/setnologin")
    @AutoApi
    fun setnologin(@Field("delluid") delluid: String,@Field("uid") uid: String): Observable<CommonParseModel<Any>>


    /**
    * 举报
     */
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q100/report")
    @AutoApi(filterCommonParseModel = false)
    fun getReport(@Field("uid") uid:String,@Field("ruid") ruid:String,@Field("reason") reason:String,@Field("is_anchor") is_anchor:Boolean): Observable<CommonParseModel<Any>>


    /**
     * 是否是幸运星房间
     */
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("q100/luckyStarRoom")
    @AutoApi(filterCommonParseModel = false)
    fun isLuckyStar(@Field("auid") auid: String): Observable<CommonParseModel<IsluckyStarModel>>


    /**
     * 间赛组流码获取声网推流地址
     */
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/slive/smpushurl")
    @AutoApi
    fun getSmPushUrl(@Field("muid") muid: String,@Field("suid") suid: String,@Field("cross") cross: String): Observable<CommonParseModel<PushUrlModel>>
}
