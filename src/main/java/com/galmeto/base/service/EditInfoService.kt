/*
 * Declares the Retrofit endpoints behind profile editing: reading user info, posting edited
 * profile fields, reading extra nickname data, reading the free nickname-change count and posting
 * a new nickname. Every method is a form POST under /q100/ and carries the MAIN observe-thread
 * strategy and filterCommonParseModel = false.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.MultInfoModel
import com.galmeto.base.bean.user.UserInfoModel
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit turns each method into one form POST. The leading slash in each path resolves against
 * the host root of the base URL, so any path segment in the base URL is dropped. The encoded =
 * true on getUserInfo's uid sends its toString() without further encoding, which for an Int is
 * only digits and an optional minus sign.
 */
interface EditInfoService {


    /**
     * 用户详细信息
     */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/settingcenter")
    fun getUserInfo(
        @Field("uid", encoded = true) uid: Int,
        @Field("token") token: String,

    ): Observable<CommonParseModel<UserInfoModel>>



    /**
     * 编辑个人信息
     */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/updateUserInfo")
    fun updateUserInfo(
        @Field("uid")uid:Int,
        @Field("nickname")nickname:String,
        @Field("age")age:String,
        @Field("sign")sign:String,
        @Field("sex")sex:String
    ):Observable<CommonParseModel<Any>>

    /**
     * 获取修改昵称的其他信息
     */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/getMultInfo")
    fun getMultInfo(
        @Field("uid") uid: String,
        @Field("token") token: String,

    ): Observable<CommonParseModel<MultInfoModel>>


    /**
     * 获取免费修改昵称信息
     */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/getFreeUpdateNicknameNum")
    fun getFreeNum(
        @Field("uid") uid: String,
        @Field("token") token: String,

    ): Observable<CommonParseModel<MultInfoModel>>


    /**
     * 修改昵称
     */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/updateNickname")
    fun updateNickname(
        @Field("uid") uid: String,
        @Field("token") token: String,
        @Field("nickname") nickname: String

    ): Observable<CommonParseModel<Any>>

}
