/*
 * Declares a single form-encoded POST to /q101/sharecallback that sends uid, sharer, share_type
 * and auid_red_id and returns a CommonParseModel with an untyped Any payload.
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

interface ThirdShareService {

    //第三方分享回调
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q101/sharecallback")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun shareStatistics(
        @Field("uid") uid: String,
        @Field("sharer") sharer: String,
        @Field("share_type") share_type: String,
        @Field("auid_red_id") auid_red_id: String
    ): Observable<CommonParseModel<Any>>

}
