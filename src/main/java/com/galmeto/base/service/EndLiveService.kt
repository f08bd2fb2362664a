/*
 * Declares the guard-ranking and QR code endpoints. The ranking is a form POST that returns a list
 * wrapper, and the QR code is a GET that returns a single parsed model.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.GuardianModel
import com.galmeto.base.bean.QrCodeModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface EndLiveService {

    /**
     * 守护榜
     */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/guardlist")
    fun getGuardRank(
        @Field("uid") uid: String,
        @Field("token") token: String,
        @Field("type") type: String,
        @Field("mid") mid: String,
        @Field("cpi") cpi: String
    ): Observable<CommonListResult<GuardianModel>>

    /**
     * 获取二维码
     */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @GET("/live/getQrCodeImage")
    fun getQrCode(
        @Query("uid") uid: String,
        @Query("token") token: String,
    ): Observable<CommonParseModel<QrCodeModel>>


}
