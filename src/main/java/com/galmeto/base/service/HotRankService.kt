/*
 * Declares the Retrofit endpoints behind HotRankReposity: live list, room user info, heat ranking,
 * live status and follow/unfollow. Four are POST calls with form-encoded bodies. isLiveing is a
 * GET whose single uid goes into the query string. The live list returns an RxJava Observable of
 * CommonListResult and the rest return CommonParseModel, which matches the filter HotRankReposity
 * applies. Every method carries the same RenovaceThread and AutoApi settings.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.HotRankModel
import com.galmeto.base.bean.live.IsLiveModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.bean.live.UinfoModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Each path begins with '/', so Retrofit resolves it against the base URL's host and replaces any
 * path the base URL has.
 */
interface HotRankService {

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/livelist")
    @AutoApi(filterCommonParseModel = false)
    fun getLiveList(
        @Field("uid") uid: String,
        @Field("token") token: String,
        @Field("posi") posi: String,
        @Field("limit") limit: String,
        @Field("iscryptshow") iscryptshow: String,
        @Field("cpi") cpi: String
    ): Observable<CommonListResult<LiveModel>>


    /**
     * Here the keys differ from the parameter names: peerId is sent as uid and uid as muid, while
     * auid keeps its name. HotRankReposity.getRoomUinfo depends on this mapping.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/uinfo")
    @AutoApi(filterCommonParseModel = false)
    fun getRoomUinfo(
        @Field("uid") peerId: String,
        @Field("muid") uid: String,
        @Field("auid") auid: String
    ): Observable<CommonParseModel<UinfoModel>>

    /**
     * 热度排行
     * @param uid String
     * @param token String
     * @param auid String
     * @return Observable<CommonParseModel<HotRankModel>>
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/getRmRanking")
    @AutoApi(filterCommonParseModel = false)
    fun getHotRank(
        @Field("uid") uid: String,
        @Field("token") token: String,
        @Field("auid") auid: String
    ): Observable<CommonParseModel<HotRankModel>>

    /**
     * 获取是否开播
     *
     * @param uid String
     * @return Observable<CommonParseModel<IsLiveModel>>
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @GET("/live/isLiving")
    @AutoApi(filterCommonParseModel = false)
    fun isLiveing(
        @Query("uid") uid: String
    ): Observable<CommonParseModel<IsLiveModel>>

    /**
     * 好友关注/取关
     * @param uid:String
     * @param token:String
     * @param followuid:String
     * @param type:String
     * @param rename:String
     * @return Observable<CommonParseModel<Any>>
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/follow")
    @AutoApi(filterCommonParseModel = false)
    fun setFollow(
        @Field("uid") uid: String,
        @Field("token") token: String,
        @Field("followuid") followuid: String,
        @Field("type") type: String,
        @Field("rename") rename: String
    ): Observable<CommonParseModel<Any>>
}
