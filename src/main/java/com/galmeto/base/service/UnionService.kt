/*
 * Declares two form-encoded POST endpoints under /q101: one fetches an anchor's family code and
 * one joins a family by code. Each returns an RxJava Observable of CommonParseModel, is observed
 * on the main thread and turns AutoApi's common-model filtering off. UnionReposity wraps both.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.InviteAnchorModel
import com.calrovel.live.model.JoinFamilyModel
import com.galmeto.base.bean.common.CommonParseModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UnionService {
    /**
     * 获取主播家族码
     * @param uid 用户ID
     * @param token 用户凭证
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q101/familycode")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun inviteAnchor(@Field("uid") uid: String, @Field("token") token: String): Observable<CommonParseModel<InviteAnchorModel>>

    /**
     * 加入家族
     * @param uid 用户ID
     * @param token 用户凭证
     * @param code 家族码
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q101/joinfamily")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun joinUnion(@Field("uid") uid: String, @Field("token") token: String, @Field("code") code: String): Observable<CommonParseModel<JoinFamilyModel>>
}
