/*
 * Declares a Retrofit endpoint that posts a room password, together with uid, token and the room
 * id rid, as a form to /live/checkpwdroom and returns the parsed reply as an Observable.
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

interface DeblockingService {

    /**
     * 校验房间密码
     */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/checkpwdroom")
    fun checkPsd(
        @Field("uid") uid: String,
        @Field("token") token: String,
        @Field("password") password: String,
        @Field("rid") rid: String
    ): Observable<CommonParseModel<Any>>
}
