/*
 * Declares six form-encoded Retrofit POST endpoints, each returning an Observable of
 * CommonParseModel. Each is annotated with RenovaceThread observeThread MAIN and with AutoApi left
 * at its default arguments. GiftReposity wraps every one of them in filterHttpCode.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.GiftResultBean
import com.galmeto.base.bean.live.MyCapitalModel
import com.galmeto.base.bean.live.NewGiftModel
import com.galmeto.base.bean.live.PropModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GiftService {

    //    鞭炮下注
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/buygrab")
    @AutoApi
    fun getBuygrab(@Field("uid") uid: String, @Field("auid") auid: String, @Field("isliver") isliver: Boolean,
                   @Field("grabid") grabid: String, @Field("seq") seq: Int, @Field("num") num: String, @Field("is_new_lucky_star") is_new_lucky_star: String, @Field("isMystical") isMystical: Int): Observable<CommonParseModel<GiftResultBean>>

    // 宝箱抽奖
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/useMyPackageGoods")
    @AutoApi
    fun getBuyBox(@Field("uid") uid: String, @Field("rucksack_id") rucksack_id: String, @Field("auid") auid: String,
                  @Field("seq") seq: Int, @Field("useNum") useNum: String, @Field("is_new_lucky_star") is_new_lucky_star: String, @Field("isMystical") isMystical: Int): Observable<CommonParseModel<GiftResultBean>>

    // 货币信息
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/mycapital")
    @AutoApi
    fun getMycapital(@Field("uid") uid: String): Observable<CommonParseModel<MyCapitalModel>>

    //    礼物
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/newGrabList")
    @AutoApi
    fun getGift(@Field("uid") uid: String): Observable<CommonParseModel<NewGiftModel>>

    /**
     * 发送送幸运星开关状态
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/luckyStarSwitch")
    @AutoApi
    fun sendLuckStarSwitchState(@Field("uid") uid: String, @Field("switch") state: String): Observable<CommonParseModel<Any>>

    //    道具
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q101/newRucksack")
    @AutoApi
    fun getPacksack(@Field("uid") uid: String): Observable<CommonParseModel<PropModel>>
}
