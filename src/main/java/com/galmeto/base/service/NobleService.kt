/*
 * Declares two form-encoded POST endpoints that take uid and token, one for the VIP level and one
 * for the honor-day prize, both returning CommonParseModel-wrapped beans.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.NobGetCoinModel
import com.galmeto.base.bean.NobModel
import com.galmeto.base.bean.common.CommonParseModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface NobleService{
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/vip_level")
    @AutoApi(filterCommonParseModel = false)
    fun gainNobState(@Field("uid") uid:String,@Field("token") token:String):Observable<CommonParseModel<NobModel>>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/honorDayGetPrize")
    @AutoApi(filterCommonParseModel = false)
    fun getNobleCoin(@Field("uid") uid:String,@Field("token") token:String):Observable<CommonParseModel<NobGetCoinModel>>
}
