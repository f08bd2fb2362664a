/*
 * Declares the Retrofit calls for the coin safe box: putting coins in and taking them out, reading
 * the box and its wrong-password count, sending an SMS code, and setting or resetting the box
 * password. Each method is a form-encoded POST, and its @Field names are the exact keys the server
 * receives. All seven methods return an Observable of CommonParseModel and carry
 * @AutoApi(filterCommonParseModel = false) with the same RenovaceThread setting. NumSafelyReposity
 * calls each one through onlyFilterHttpCode.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.SecurityCodeModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.safely.PsdErrorModel
import com.galmeto.base.bean.safely.SafeBoxModel
import com.galmeto.base.bean.safely.SaveAndDrawCoinModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface NumSafelyService {

    /**
     * 从保险箱取出金币
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/takeCoin")
    @AutoApi(filterCommonParseModel = false)
    fun drawCoin(
        @Field("uid") uid: String,
        @Field("coin") coin: String,
        @Field("pwd") pwd: String
    ): Observable<CommonParseModel<SaveAndDrawCoinModel>>

    /**
     * 获取验证码
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/sendsms")
    @AutoApi(filterCommonParseModel = false)
    fun getCode(
        @Field("uid") uid: String,
        @Field("token") token: String,
        @Field("cellphone") cellphone: String,
        @Field("type") type: String
    ): Observable<CommonParseModel<SecurityCodeModel>>

    /**
     * 获取错误密码次数
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/passwordWrongTimes")
    @AutoApi(filterCommonParseModel = false)
    fun getPswErrorNum(@Field("uid") uid: String): Observable<CommonParseModel<PsdErrorModel>>

    /**
     * 获取我的保险箱信息
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/myWealthBox")
    @AutoApi(filterCommonParseModel = false)
    fun mySafeBox(@Field("uid") uid: String): Observable<CommonParseModel<SafeBoxModel>>

    /**
     * 重置保险箱密码
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/resetWealthBoxPassword")
    @AutoApi(filterCommonParseModel = false)
    fun resetPsd(
        @Field("uid") uid: String,
        @Field("pwd") pwd: String,
        @Field("re_pwd") re_pwd: String,
        @Field("cellphone") cellphone: String,
        @Field("code") code: String,
        @Field("cid") cid: String
    ): Observable<CommonParseModel<Any>>

    /**
     * 金币存入保险箱
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/saveCoin")
    @AutoApi(filterCommonParseModel = false)
    fun saveCoin(@Field("uid") uid: String, @Field("coin") pwd: String): Observable<CommonParseModel<SaveAndDrawCoinModel>>


    /**
     * 设置保险箱密码
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/setWealthBoxPassword")
    @AutoApi(filterCommonParseModel = false)
    fun setSafePsd(
        @Field("uid") uid: String,
        @Field("pwd") pwd: String,
        @Field("re_pwd") re_pwd: String
    ): Observable<CommonParseModel<Any>>


}
