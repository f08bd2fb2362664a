/*
 * Declares the two form-encoded POST endpoints that HonorReposity calls for medals. One lists the
 * user's medals for a given type. The other changes a medal's use status by glory_id.
 * HonorReposity adds listOnlyFilterHttpCode to the list result and onlyFilterHttpCode to the
 * single one.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.HonorModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * getUseHonor returns CommonParseModel<Any>, so callers get no typed payload. Its type and status
 * are forwarded unchanged as strings.
 */
interface HonorService {
    /**
     * 我的勋章
     *
     * @param uid
     * @param token
     * @param type
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/Q100/myGlory")
    @AutoApi(filterCommonParseModel = false)
    fun getMyHonor(
            @Field("uid") uid: String,
            @Field("token") token: String,
            @Field("type") type: String
    ): Observable<CommonListResult<HonorModel>>

    /**
     * 勋章使用
     *
     * @param uid
     * @param token
     * @param type
     * @param glory_id
     * @param status
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/Q100/useGlory")
    @AutoApi(filterCommonParseModel = false)
    fun getUseHonor(
            @Field("uid") uid: String,
            @Field("token") token: String,
            @Field("type") type: String,
            @Field("glory_id") glory_id: String,
            @Field("status") status: String
    ): Observable<CommonParseModel<Any>>


}
