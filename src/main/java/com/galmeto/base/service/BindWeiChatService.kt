/*
 * Retrofit interface with one form-encoded POST that sends uid and token as body fields and
 * returns a CommonParseModel with an Any payload.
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
 * 描述：绑定微信号
 */
interface BindWeiChatService {
    /**
     * filterCommonParseModel is false, as it is in the other services here.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/third_user/uidBindWeiXin")
    @AutoApi(filterCommonParseModel = false)
    @FormUrlEncoded
    fun BindWeiChat(@Field("uid") uid: String,@Field("token") token: String): Observable<CommonParseModel<Any>>
}
