/*
 * Declares the Retrofit endpoints the launch flow needs, from fetching the host config and the
 * available login options to account creation, SMS codes, password recovery and the splash ad.
 * Every method returns an Observable of CommonParseModel and is marked to observe on
 * ThreadStrategy.MAIN. Methods under plain @AutoApi are unwrapped in LaunchReposity with
 * filterHttpCode. getMainDomain, marked filterCommonParseModel = false, keeps its wrapper through
 * onlyFilterHttpCode.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.LoginSelectModel
import com.galmeto.base.bean.SecurityCodeModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.config.HostConfig
import com.galmeto.base.bean.launch.BootModel
import com.galmeto.base.bean.user.AutoLoginModel
import com.galmeto.base.bean.user.LoginModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Paths without a leading slash, such as live/login, resolve against the base URL's path, while
 * /live/chaWxTokenCanTip replaces that path. getMainDomain fills an encoded {url} path, so the
 * caller's string, slashes included, is inserted without escaping. The POST methods send their
 * fields form-encoded; getBootimg is a plain GET with no parameters.
 */
interface LaunchService {

    /**
     * 获取最新的大host
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @GET("{url}")
    @AutoApi(filterCommonParseModel = false)
    fun getMainDomain(@Path(value = "url", encoded = true) url: String): Observable<CommonParseModel<HostConfig>>

    /**
     * 自动登陆 传递的参数为用户的id(uid)
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("live/autologin")
    @AutoApi
    @FormUrlEncoded
    fun autoLogin(
        @Field("uid") uid: String
    ): Observable<CommonParseModel<AutoLoginModel>>


    /**
     * 注册
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("live/ureg")
    @AutoApi
    @FormUrlEncoded
    fun register(
        @Field("cellphone") cellphone: String,
        @Field("password") password: String,
        @Field("code") code: String,
        @Field("cid") cid: String
    ): Observable<CommonParseModel<LoginModel>>

    /**
     * 登陆
     * @param account 账号
     * @param password 密码
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("live/login")
    @AutoApi
    @FormUrlEncoded
    fun login(
        @Field("account") account: String,
        @Field("password") password: String
    ): Observable<CommonParseModel<LoginModel>>

    /**
     * 获取可用的登陆方式
     * @param token token
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/chaWxTokenCanTip")
    @AutoApi
    @FormUrlEncoded
    fun showLoginType(
        @Field("token") token: String
    ): Observable<CommonParseModel<LoginSelectModel>>


    /**
     * 获取验证码 type：ureg(注册使用) 加上一个type类型为lostpasswd找回密码使用
     * @param cellphone 手机
     * @param type 类型
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("live/sendsms")
    @AutoApi
    @FormUrlEncoded
    fun sendSms(
        @Field("cellphone") cellphone: String,
        @Field("type") type: String
    ): Observable<CommonParseModel<SecurityCodeModel>>

    /**
     * 找回密码
     * @param cellphone 手机
     * @param password 密码
     * @param code 验证码
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("live/lostpasswd")
    @AutoApi
    @FormUrlEncoded
    fun lostpasswd(
        @Field("cellphone") cellphone: String,
        @Field("password") password: String,
        @Field("code") code: String,
        @Field("cid") cid: String
    ): Observable<CommonParseModel<Any>>

    /**
     * 第三方登陆
     * @param referer 第三方来源
     * @param nickname 用户昵称
     * @param headimgurl 用户头像
     * @param sex 性别
     * @param token 第三方token
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("live/openclientlogin")
    @AutoApi
    @FormUrlEncoded
    fun thirdPartyLogin(
        @Field("referer") referer: String,
        @Field("nickname") nickname: String,
        @Field("headimgurl") headimgurl: String,
        @Field("sex") sex: String,
        @Field("token") token:String
    ): Observable<CommonParseModel<LoginModel>>

    /**
     * 获取开屏广告
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @GET("q100/qidong")
    @AutoApi
    fun getBootimg(): Observable<CommonParseModel<BootModel>>

}
