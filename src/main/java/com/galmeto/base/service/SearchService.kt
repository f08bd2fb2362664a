/*
 * Declares the Retrofit endpoints behind SearchReposity: keyword search, group management, browse
 * history, the followed-user search list and the follow action. Each method returns an RxJava
 * Observable, so Retrofit must be built with an RxJava 2 call adapter, and the repository passes
 * its arguments through unchanged. Four methods post form-encoded fields, and getSearchCareList
 * alone is a GET with query parameters. Every method carries the same RenovaceThread and AutoApi
 * values.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.SearchModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.common.SearchBroweModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SearchService {

    /**
     * The leading slash makes the path absolute in Retrofit, so the request keeps only the host of
     * the base URL and drops any base path.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q100/search")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getSearch(
        @Field("uid") uid: String,
        @Field("token") token: String,
        @Field("kws") kws: String,
        @Field("cpi") cpi: String
    ): Observable<CommonListResult<SearchModel>>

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

    //浏览记录
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q102/view_anchor_isliving")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getBrowseList(
        @Field("uid") uid: String,
        @Field("token") token: String,
        @Field("uids") uids: String
    ): Observable<CommonListResult<SearchBroweModel>>

    //搜索关注列表
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @GET("/q100/searchintlis")
    @AutoApi(filterCommonParseModel = false)
    fun getSearchCareList(@Query("uid") uid: String,
                          @Query("token") token: String): Observable<CommonListResult<SearchModel>>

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
