/*
 * Declares the Retrofit calls for anchor PK: sending and cancelling a PK request, ending a PK,
 * listing anchors that can be challenged or matched, and reading contribution lists, past records
 * and the current result. Each method is a form-encoded POST whose @Field names are the keys the
 * server reads, and each carries the same RenovaceThread setting. Only sendPKRequest and
 * cancelRequestPK use plain @AutoApi; the other six set filterCommonParseModel = false, and
 * PKReposity uses a different filter helper for each group. Three list endpoints return
 * CommonListResult, and the other five return CommonParseModel.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.pk.PKApronModel
import com.galmeto.base.bean.pk.PKCurrentResultModel
import com.galmeto.base.bean.pk.PKListModel
import com.galmeto.base.bean.pk.PkRecordModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Path forms are mixed. A path with a leading slash, such as /live/endPKRequest, resolves from the
 * host root. A path without one, such as live/cancelPKRequest, is appended to the base URL's path.
 * The two forms reach the same place only when the base URL has no path segment. Every parameter
 * is a non-null String, so every declared field is always in the body.
 */
interface PKService {

    /**
     * 取消PK请求
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("live/cancelPKRequest")
    @AutoApi
    fun cancelRequestPK(@Field("uid") uid: String, @Field("ruid") ruid: String): Observable<CommonParseModel<Any>>

    /**
     * 结束PK
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/endPKRequest")
    @AutoApi(filterCommonParseModel = false)
    fun endPk(
        @Field("auid") auid: String,
        @Field("is_abnormal") is_abnormal: String,
        @Field("token") token: String
    ): Observable<CommonParseModel<Any>>

    /**
     * 获取可以PK主播的列表
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("live/canPKLiveAnchorList")
    @AutoApi(filterCommonParseModel = false)
    fun getCanPKLiveAnchorList(
        @Field("uid") uid: String,
        @Field("type") type: String,
        @Field("search_uid") search_uid: String,
        @Field("cpi") cpi: String
    ): Observable<CommonListResult<PKListModel>>

    /**
     * 匹配列表
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("live/getCanPkMatchList")
    @AutoApi(filterCommonParseModel = false)
    fun getCanPkMatchList(
        @Field("uid") uid: String
    ): Observable<CommonListResult<PKListModel>>

    /**
     * 获取贡献值列表
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/getPKContributionList")
    @AutoApi(filterCommonParseModel = false)
    fun getContributeList(
        @Field("uid") uid: String,
        @Field("token") token: String,
        @Field("auid") auid: String
    ): Observable<CommonListResult<PKApronModel>>

    /**
     * PK记录
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/myPKRecordList")
    @AutoApi(filterCommonParseModel = false)
    fun getPKRecordList(
        @Field("uid") uid: String,
        @Field("token") token: String
    ): Observable<CommonParseModel<PkRecordModel>>

    /**
     * 当前PK结果
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/getPKBuyGrabTopUid")
    @AutoApi(filterCommonParseModel = false)
    fun getPkCurrResult(
        @Field("uid") uid: String,
        @Field("token") token: String,
        @Field("auid") auid: String,
        @Field("isPushTime") isPushTime: String
    ): Observable<CommonParseModel<PKCurrentResultModel>>

    /**
     * 发送PK请求
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("live/sendPKRequest")
    @AutoApi
    fun sendPKRequest(
        @Field("uid") uid: String,
        @Field("ruid") ruid: String,
        @Field("is_match_pattern") is_match_pattern: String
    ): Observable<CommonParseModel<Any>>
}
