/*
 * Declares the two Retrofit endpoints that UnionLiveReposity uses. Both are form-encoded POSTs
 * returning RxJava Observables: /q100/familyLiverNew returns a single FamilyLiveModel result, and
 * /live/groupmanage returns a MangerModel list.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.FamilyLiveModel
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The groupmanage method matches the ones in SearchService and TabService field for field, and
 * each interface declares it separately, so a server change to that endpoint must be applied to
 * all three.
 */
interface UnionLiveService {

    //获取公会列表
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/familyLiverNew")
    @AutoApi(filterCommonParseModel = false)
    fun getUnionList(
        @Field("uid") uid: String,
        @Field("token") token: String
    ): Observable<CommonParseModel<FamilyLiveModel>>

    //管理员获取
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/groupmanage")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getGroupManageList(
        @Field("uid") uid: String,
        @Field("adminUid") adminUid: String,
        @Field("command") command: String,
        @Field("type") type: String,
        @Field("dellUid") dellUid: String,
        @Field("cpi") cpi: String
    ): Observable<CommonListResult<MangerModel>>
}
