/*
 * Declares the single form POST that submits feedback text and a contact string for the given uid
 * and token.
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
 * Its path sits under /q101/, not /q100/ like the other form endpoints in this package.
 */
interface FeedbackService {

    /**
     * 意见反馈
     */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q101/feedBack")
    fun sendFeedback(
        @Field("uid") uid: String,
        @Field("token") token: String,
        @Field("contact") contact: String,
        @Field("content") content: String
    ): Observable<CommonParseModel<Any>>
}
