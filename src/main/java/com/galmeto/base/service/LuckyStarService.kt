/*
 * Declares the Retrofit form-encoded POST endpoints for lucky-star results and gift sending. Each
 * parameter goes as a url-encoded form field, and each reply is a CommonParseModel wrapping
 * LuckyStarGiftModel.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.LuckyStarGiftModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LuckyStarService{

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/luckyStarResultNew")
    @AutoApi()
    fun getLuckyStarResult(@Field("uid") uid:String,@Field("lucky_star_id") lucky_star_id:Int):Observable<CommonParseModel<LuckyStarGiftModel>>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/sendLuckyStarGiftNew")
    @AutoApi()
    fun sendLuckyStarGift(@Field("contents") contents:String,@Field("seq") seq:Int,
                          @Field("lucky_star_id") lucky_star_id:Int):Observable<CommonParseModel<LuckyStarGiftModel>>
}
