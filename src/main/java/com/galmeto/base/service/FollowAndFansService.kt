/*
 * Declares the Retrofit endpoints used by FollowAndFansReposity, each a form-encoded POST that
 * returns an RxJava Observable. Every method carries RenovaceThread with observeThread MAIN and
 * AutoApi with filterCommonParseModel set to false. Single-object replies are typed
 * CommonParseModel and list replies CommonListResult. The repository chooses its filter extension
 * by that type, so changing a return type here also means changing the extension it calls.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.CpncernModel
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.UserInfoModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

interface FollowAndFansService {

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q100/homepage")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getHomePage(@Field("uid") uid: String, @Field("token") token: String, @Field("muid") muid: String,
                    @Field("iscryptshow") iscryptshow: String): Observable<CommonParseModel<UserInfoModel>>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q100/report")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getReport(@Field("uid") uid: String, @Field("token") token: String, @Field("ruid") ruid: String,
                  @Field("reason") reason: String, @Field("is_anchor") is_anchor: String): Observable<CommonParseModel<Any>>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q100/follow")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun setFollow(@Field("uid") uid: String, @Field("token") token: String, @Field("followuid") followuid: String,
                  @Field("type") type: String, @Field("rename") rename: String): Observable<CommonParseModel<Any>>


    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/groupmanage")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getGroupManageList(@Field("uid") uid: String, @Field("adminUid") adminUid: String,
                           @Field("command") command: String, @Field("type") type: String,
                           @Field("dellUid") dellUid: String, @Field("cpi") cpi: String): Observable<CommonListResult<MangerModel>>


    /**
     * The caller supplies the whole relative path. With encoded = true, Retrofit inserts url
     * without percent-encoding, so a value like /a/b is posted to that path with its slashes
     * intact.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("{url}")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getFollowOrFansList(@Path("url", encoded = true) url: String, @Field("uid") uid: String,
                            @Field("token") token: String, @Field("muid") muid: String,
                            @Field("cpi") cpi: String): Observable<CommonListResult<CpncernModel>>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/dellblacklist")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getBlock(@Field("uid") uid: String, @Field("token") token: String, @Field("buid") buid: String,
                 @Field("command") command: String): Observable<CommonParseModel<Any>>
}
