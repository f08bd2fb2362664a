/*
 * Declares the Retrofit endpoints that HomeReposity reaches through its apiService: version check,
 * sign-in log, announcements, banner, identity-auth info, broadcast limits, user info, noble state
 * and new-star anchor data. Seven are POST calls that put their arguments in a form-encoded body.
 * getAnnounce and getHomeBanner are GET calls that put uid and token in the query string. Each
 * returns an RxJava Observable of CommonParseModel for a single result or CommonListResult for a
 * list, and HomeReposity adds onlyFilterHttpCode or listOnlyFilterHttpCode to match. Every method
 * carries the same RenovaceThread and AutoApi settings.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.AttendanceHistroyModel
import com.galmeto.base.bean.AvRoomModel
import com.galmeto.base.bean.NobModel
import com.galmeto.base.bean.UpDataModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.AuthInfoModel
import com.galmeto.base.bean.live.BannerModel
import com.galmeto.base.bean.user.AnchorNewStarModel
import com.galmeto.base.bean.user.UserInfoModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Each path begins with '/', so Retrofit resolves it against the host of the base URL and drops
 * any path the base URL carries. Paths are sent exactly as written, including the upper-case
 * '/Q100/' of the banner call beside the lower-case '/q100/' of the others.
 */
interface HomeService {
    /**
     * uid and token are non-null Kotlin Strings, form-encoded as uid=…&token=…. Nothing in this
     * interface fills them in, so every caller must supply them.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/newSignLog")
    @AutoApi(filterCommonParseModel = false)
    fun getSignLog(
            @Field("uid") uid: String,
            @Field("token") token: String
    ): Observable<CommonParseModel<AttendanceHistroyModel>>

    /**
     * app, os and n are sent under those field names in that order. HomeReposity.getVersion passes
     * its arguments straight through, so swapping them at a call site sends each value under the
     * wrong key.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/version")
    @AutoApi(filterCommonParseModel = false)
    fun getVersion(
            @Field("app") app: String,
            @Field("os") os: String,
            @Field("n") n: String
    ): Observable<CommonParseModel<UpDataModel>>

    /**
     * 获取首页公告
     * @param uid String
     * @param token String
     * @return Observable<CommonListResult<String>>
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @GET("/q100/announce")
    @AutoApi(filterCommonParseModel = false)
    fun getAnnounce(
            @Query("uid") uid: String,
            @Query("token") token: String
    ): Observable<CommonListResult<String>>

    /**
     * 获取首页轮播图
     * @param uid String
     * @param token String
     * @return Observable<CommonListResult<BannerModel>>
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @GET("/Q100/monthCardLunbo")
    @AutoApi(filterCommonParseModel = false)
    fun getHomeBanner(
            @Query("uid") uid: String,
            @Query("token") token: String
    ): Observable<CommonListResult<BannerModel>>

    /**
     * 身份认证信息
     * @param uid String
     * @param token String
     * @return Observable<CommonParseModel<AuthInfoModel>>
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/getAuthInfo")
    @AutoApi(filterCommonParseModel = false)
    fun getAuthInfo(
            @Field("uid") uid: String,
            @Field("token") token: String
    ): Observable<CommonParseModel<AuthInfoModel>>

    /**
     * 开播限制权限
     * @param uid String
     * @param token String
     * @return Observable<CommonParseModel<AvRoomModel>>
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/avroom")
    @AutoApi(filterCommonParseModel = false)
    fun getAvRoom(
            @Field("uid") uid: String,
            @Field("token") token: String
    ): Observable<CommonParseModel<AvRoomModel>>

    /**
     * 获取自己信息
     * @param uid String
     * @param token String
     * @return Observable<CommonParseModel<UserInfoModel>>
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/settingcenter")
    @AutoApi(filterCommonParseModel = false)
    fun getUserInfo(
            @Field("uid") uid: String,
            @Field("token") token: String
    ): Observable<CommonParseModel<UserInfoModel>>

    /**
     * 用户贵族状态
     * @param uid String
     * @param token String
     * @return Observable<CommonParseModel<NobModel>>
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/vip_level")
    @AutoApi(filterCommonParseModel = false)
    fun gainNobState(
            @Field("uid") uid: String,
            @Field("token") token: String
    ): Observable<CommonParseModel<NobModel>>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/getAnchorNewStar")
    @AutoApi(filterCommonParseModel = false)
    fun getAnchorNewStar(
            @Field("uid") uid: String,
            @Field("token") token: String
    ): Observable<CommonParseModel<AnchorNewStarModel>>
}
