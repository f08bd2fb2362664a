/*
 * Declares Retrofit form-encoded POST endpoints under /live for group management and the nearby
 * list. Each parameter becomes a named url-encoded field, and both replies are CommonListResult
 * lists.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.live.LiveModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface NearbyService {

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/groupmanage")
    @AutoApi(filterCommonParseModel = false)
    fun getGroupManageList(
        @Field("uid") uid: String, @Field("adminUid") adminUid: String,
        @Field("command") command: String, @Field("type") type: String,
        @Field("dellUid") dellUid: String, @Field("cpi") cpi: String
    ): Observable<CommonListResult<MangerModel>>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/getThreeRankAndNearList")
    @AutoApi(filterCommonParseModel = false)
    fun getNearByList(@Field("uid") uid: String, @Field("token") token: String,
                      @Field("longitude") longitude: String,
                      @Field("latitude") latitude: String
    ): Observable<CommonListResult<LiveModel>>
}
