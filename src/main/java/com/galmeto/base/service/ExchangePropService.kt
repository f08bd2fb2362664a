/*
 * Declares the prop exchange and special-prop gift exchange endpoints. Both are form POSTs under
 * /q100/ that name the target prop by target_prid and the quantity by num.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.game.ExchangeModel
import com.galmeto.base.bean.game.GiftExchangeModel
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ExchangePropService {
    /**
     * 道具兑换
     */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/exchangeProp")
    fun propExchange(
        @Field("uid") uid: String,
        @Field("target_prid") target_prid: String,
        @Field("num") num: String,
        @Field("type") type: String
    ): Observable<CommonParseModel<ExchangeModel>>



    /**
     * 礼物兑换
     */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/exchangeSpecialProp")
    fun giftExchange(
        @Field("uid") uid: String,
        @Field("target_prid") target_prid: String,
        @Field("num") num: String,
        @Field("origin_prid") origin_prid: String
    ): Observable<CommonParseModel<GiftExchangeModel>>
}
