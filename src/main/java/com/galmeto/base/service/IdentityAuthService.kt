/*
 * Declares the Retrofit form-encoded POST for identity card recognition. The method is marked
 * filterCommonParseModel = false, and IdentityAuthReposity pairs it with onlyFilterHttpCode, so
 * the CommonParseModel wrapper is kept.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.common.CommonParseModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The path starts with a slash, so Retrofit resolves it from the host root and drops any path
 * segment in the base URL.
 */
interface IdentityAuthService {

    /**
     * 获取身份信息
     * @param uid 用户uid
     * @param token 用户token
     * @param name 姓名
     * @param cardId 身份证号码
     * @param cellphone 电话号
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/Openauth/cardRecognition")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getIdenityAuth(
        @Field("uid") uid: String,
        @Field("token") token: String,
        @Field("name") name: String,
        @Field("cardId") cardId: String,
        @Field("cellphone") cellphone: String
    ): Observable<CommonParseModel<Any>>

}
