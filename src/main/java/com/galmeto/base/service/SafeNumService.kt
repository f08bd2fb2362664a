/*
 * Declares the Retrofit endpoints for checking, setting and reading a user's safety account. Each
 * is a form-encoded POST whose Observable emits the reply parsed into a CommonParseModel, and
 * SafeNumReposity consumes them.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.safenum.InputSafeNumModel
import com.galmeto.base.bean.safenum.MySafeNumModel
import com.galmeto.base.bean.safenum.NeedSafeNumModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SafeNumService {

    /**
     * Its annotations appear in a different order from the other five methods, which changes
     * nothing. All six set filterCommonParseModel = false and observeThread = ThreadStrategy.MAIN.
     */
    @AutoApi(filterCommonParseModel = false)
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/clientNeedPopCheckTip")
    fun isShowInputNum(@Field("uid") uid: String): Observable<CommonParseModel<InputSafeNumModel>>



    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/savetyAccountCheck")
    @AutoApi(filterCommonParseModel = false)
    fun verifySafeNum(@Field("uid") uid: String,@Field("save_account") save_account: String,@Field("save_psd") save_psd:String):Observable<CommonParseModel<Any>>

    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q100/needSafetyAccount")
    @AutoApi(filterCommonParseModel = false)
    fun needSafetyAccount(@Field("uid") uid: String):Observable<CommonParseModel<NeedSafeNumModel>>


    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q100/setSafetyAccount")
    @AutoApi(filterCommonParseModel = false)
    fun setSafetyAccount(@Field("uid")uid: String,@Field("account")account: String,@Field("psd")psd:String):Observable<CommonParseModel<Any>>

    /**
     * Takes a token in place of uid but shares the save_account and save_psd field names with
     * verifySafeNum, and both post under /live.
     */
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/wxTokenAccountCheck")
    @AutoApi(filterCommonParseModel = false)
    fun loginVerifySafeNum(@Field("token") token: String,@Field("save_account") save_account: String,@Field("save_psd") save_psd:String):Observable<CommonParseModel<Any>>

    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q100/mySafetyAccount")
    @AutoApi(filterCommonParseModel = false)
    fun mySafetyAccount(@Field("uid")uid: String):Observable<CommonParseModel<MySafeNumModel>>
}
