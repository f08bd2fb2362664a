/*
 * Retrofit interface with one form-encoded POST that sends uid and token and parses the reply into
 * CommonParseModel<AnchorLevelModel>.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.AnchorLevelModel
import com.galmeto.base.bean.common.CommonParseModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 描述：个人页，主播等级
 */
interface CharmLevelService {
    /**
     * The path starts with a slash, so Retrofit resolves it against the host of the base URL and
     * drops any base path.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q100/getAnchorLevelInfo")
    @AutoApi(filterCommonParseModel = false)
    @FormUrlEncoded
    fun getCharmLevel(@Field("uid") uid: String, @Field("token") token: String): Observable<CommonParseModel<AnchorLevelModel>>
}
