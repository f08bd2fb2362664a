/*
 * Declares one form-encoded POST to /q100/guardlist returning an Observable of CommonListResult.
 * It carries the same RenovaceThread MAIN and AutoApi filterCommonParseModel = false annotations
 * as the follow endpoints, and GuardRankReposity passes its four String fields in this order.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.GuardianModel
import com.galmeto.base.bean.common.CommonListResult

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GuardRankService {

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q100/guardlist")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getGuardRank(@Field("uid") uid: String, @Field("type") type: String,
                     @Field("mid") mid: String, @Field("cpi") cpi: String): Observable<CommonListResult<GuardianModel>>
}
