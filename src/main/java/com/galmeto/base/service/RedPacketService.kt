/*
 * Declares the Retrofit endpoints for red packets under the /red path, returning Observables
 * observed on the MAIN thread strategy. Four methods are form-encoded POSTs that carry uid and
 * token plus fields specific to each call. getRedConfig is a GET that puts uid in the query
 * string. Every method sets filterCommonParseModel = false on AutoApi, including the methods that
 * return CommonParseModel.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.GetRedModel
import com.galmeto.base.bean.RedConfigModel
import com.galmeto.base.bean.RedPacketModel
import com.galmeto.base.bean.RedPacketRecordModel
import com.galmeto.base.bean.SendPacketModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RedPacketService {

    @AutoApi(filterCommonParseModel = false)
    @POST("/red/redList")
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    fun getRedList(
        @Field("uid") uid: String,
        @Field("token") token: String,
        @Field("live_id") live_id: String
    ): Observable<CommonListResult<RedPacketModel>>


    /**
     * Retrofit sends the six fields in the form body under the names given in each Field
     * annotation, not under the Kotlin parameter names.
     */
    @AutoApi(filterCommonParseModel = false)
    @POST("/red/sendRed")
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    fun sendRedPacket(
        @Field("uid") uid: String,
        @Field("token") token: String,
        @Field("amount") amount: String,
        @Field("number") number: String,
        @Field("red_type") red_type: String,
        @Field("live_id") live_id: String
    ): Observable<CommonParseModel<SendPacketModel>>

    @AutoApi(filterCommonParseModel = false)
    @POST("/red/getRedPackagePrizeList")
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    fun getRedRecord(
        @Field("uid") uid: String,
        @Field("token") token: String,
        @Field("red_id") red_id: String
    ): Observable<CommonParseModel<RedPacketRecordModel>>

    /**
     * This method has no FormUrlEncoded because a GET has no request body and Retrofit rejects
     * form encoding on such methods, so uid travels as a URL query parameter instead.
     */
    @AutoApi(filterCommonParseModel = false)
    @GET("/red/getRedConfig")
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)

    fun getRedConfig(
        @Query("uid") uid: String
        ): Observable<CommonParseModel<RedConfigModel>>

    /**
     * This call sends both live_id and red_id, while getRedRecord sends only red_id to look up a
     * packet.
     */
    @AutoApi(filterCommonParseModel = false)
    @POST("/red/receiveRed")
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    fun snatchRed(
        @Field("uid") uid: String,
        @Field("token") token: String,
        @Field("live_id") live_id: String,
        @Field("red_id") red_id: String
    ): Observable<CommonParseModel<GetRedModel>>

}
