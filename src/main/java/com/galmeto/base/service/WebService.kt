/*
 * Declares one form-encoded POST to /q100/usershare, taking uid and token. It returns an
 * Observable of CommonParseModel<ShareUserModel>, observed on the main thread with AutoApi's
 * common-model filtering off.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.ShareUserModel
import com.galmeto.base.bean.common.CommonParseModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface WebService {

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/usershare")
    @AutoApi(filterCommonParseModel = false)
    fun getUserShare(@Field("uid") uid: String, @Field("token") token: String): Observable<CommonParseModel<ShareUserModel>>
}
