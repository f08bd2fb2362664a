/*
 * Declares the Retrofit endpoints behind PropReposity. Each method sends uid, and betProp also
 * sends four integers, as a form-encoded POST and returns the reply as an RxJava Observable. The
 * library annotations ask for results to be observed on the MAIN thread strategy, and AutoApi
 * keeps its default on every method except getShopData.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.game.GameStartModel
import com.galmeto.base.bean.game.MyPropModel
import com.galmeto.base.bean.game.MyShopModel
import com.galmeto.base.bean.game.SgsecondModel
import com.galmeto.base.bean.game.WinResultModel
import com.galmeto.base.bean.game.betModel
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PropService {


    /**
     * Paths that begin with a slash, as here and in getPropData, replace any path on the Retrofit
     * base URL. The q102 paths below have no slash and are resolved relative to that path, so a
     * change to the base URL affects the two groups differently.
     */
    @AutoApi(filterCommonParseModel = false)
    @POST("/q100/specialProp")
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    fun getShopData(@Field("uid") uid: String): Observable<CommonListResult<MyShopModel>>

    @AutoApi
    @POST("/q100/myProp")
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    fun getPropData(@Field("uid") uid: String): Observable<CommonParseModel<MyPropModel>>

    @AutoApi
    @POST("q102/newsgstart")
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    fun gameStart(@Field("uid") uid: String): Observable<CommonParseModel<GameStartModel>>

    @AutoApi
    @POST("q102/sgsecond")
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    fun getSgsecond(@Field("uid") uid: String): Observable<CommonParseModel<SgsecondModel>>

    /**
     * Retrofit writes each Int field into the form body as its decimal text.
     */
    @AutoApi
    @POST("q102/newsgchipincoin")
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    fun betProp(
        @Field("uid") uid: String,
        @Field("camp") camp: Int,
        @Field("prid") prid: Int,
        @Field("seq") seq: Int,
        @Field("num") num: Int
    ): Observable<CommonParseModel<betModel>>

    @AutoApi
    @POST("q102/newsgdisplay")
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    fun getWinResult(@Field("uid") uid: String): Observable<CommonParseModel<WinResultModel>>
}
