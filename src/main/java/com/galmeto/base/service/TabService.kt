/*
 * Declares the Retrofit endpoints that TabReposity calls. getBanner is a GET whose uid and token
 * travel as query parameters in the URL, and the other three are form-encoded POSTs that send
 * their arguments in the request body. All return RxJava Observables of CommonListResult or
 * CommonParseModel and share the same RenovaceThread and AutoApi values, so the repository can
 * wrap them uniformly.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.BannerModel
import com.galmeto.base.bean.live.LiveModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * getGroupManageList and setFollow repeat the paths and fields of the same methods in
 * SearchService, and getGroupManageList is also repeated in UnionLiveService, so every copy has to
 * change together. Annotation order does not matter to Retrofit, as getBanner's different order
 * shows.
 */
interface TabService {

    //获取首页banner
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(filterCommonParseModel = false)
    @GET("/q100/lunbo")
    fun getBanner(
        @Query("uid") uid: String,
        @Query("token") token: String
    ): Observable<CommonListResult<BannerModel>>


    //首页直播列表
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/livelist")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getLiveList(
        @Field("uid") uid: String,
        @Field("token") token: String,
        @Field("posi") posi: String,
        @Field("limit") limit: String,
        @Field("iscryptshow") iscryptshow: String,
        @Field("cpi") cpi: String
    ): Observable<CommonListResult<LiveModel>>

    //管理员获取
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/groupmanage")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getGroupManageList(
        @Field("uid") uid: String,
        @Field("adminUid") adminUid: String,
        @Field("command") command: String,
        @Field("type") type: String,
        @Field("dellUid") dellUid: String,
        @Field("cpi") cpi: String
    ): Observable<CommonListResult<MangerModel>>

    //关注
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q100/follow")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun setFollow(
        @Field("uid") uid: String,
        @Field("token") token: String,
        @Field("followuid") followuid: String,
        @Field("type") type: String,
        @Field("rename") rename: String
    ): Observable<CommonParseModel<Any>>

}
