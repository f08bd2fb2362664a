/*
 * Retrofit interface with one form-encoded POST that sends uid and token for the sign-in reward.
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
 * 描述：签到
 */
interface DailyAttendanceService {
    /**
     * The reply is a CommonParseModel with an Any payload, and observeThread uses
     * ThreadStrategy.MAIN.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(filterCommonParseModel = false)
    @POST("/q100/newUserSign")
    @FormUrlEncoded
    fun getSignInCoin(@Field("uid") uid: String, @Field("token") token: String): Observable<CommonParseModel<Any>>
}
