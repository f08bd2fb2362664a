/*
 * Declares Retrofit endpoints that bind a phone number, cancel that binding and send a code to a
 * phone. Each one is a form-encoded POST whose @Field names become the body keys, and each returns
 * an RxJava Observable of CommonParseModel.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.SecurityCodeModel
import com.galmeto.base.bean.common.CommonParseModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 描述：手机绑定/更换
 */
interface BindPhoneService {
    /**
     * The same annotations appear on all three methods, with observeThread set to
     * ThreadStrategy.MAIN and filterCommonParseModel set to false.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(filterCommonParseModel = false)
    @POST("/q100/bindMobilePhone")
    @FormUrlEncoded
    fun bindPhone(@Field("uid") uid: String, @Field("token") token: String,
                  @Field("code") code: String, @Field("cellphone") cellphone: String,
                  @Field("smsid") smsid: String): Observable<CommonParseModel<Any>>

    /**
     * The path prefix differs from bindPhone's, and the last field is cid instead of smsid.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(filterCommonParseModel = false)
    @POST("/live/cancelBindPhone")
    @FormUrlEncoded
    fun cancelBind(@Field("uid") uid: String, @Field("token") token: String,
                   @Field("code") code: String, @Field("cellphone") cellphone: String,
                   @Field("cid") cid: String): Observable<CommonParseModel<Any>>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(filterCommonParseModel = false)
    @POST("/live/sendsms")
    @FormUrlEncoded
    fun getCode(@Field("uid") uid: String, @Field("token") token: String,
                @Field("cellphone") cellphone: String, @Field("type") type: String): Observable<CommonParseModel<SecurityCodeModel>>
}
