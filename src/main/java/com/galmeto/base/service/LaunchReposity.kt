/*
 * Exposes the launch and account endpoints of LaunchService as Observables. Each one is built by
 * putting the service call inside a SimpleDataSource and calling load(). The repository holds no
 * state; the service instance comes from BaseReposity as apiService. Calls that return a bare
 * model go through filterHttpCode, which by the declared types turns CommonParseModel<T> into T.
 * getMainDomain goes through onlyFilterHttpCode and keeps the wrapper.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.LoginSelectModel
import com.galmeto.base.bean.SecurityCodeModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.config.HostConfig
import com.galmeto.base.bean.launch.BootModel
import com.galmeto.base.bean.user.AutoLoginModel
import com.galmeto.base.bean.user.LoginModel
import com.galmeto.base.ext.filterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

/**
 * Every method passes its arguments in the same order as the matching LaunchService parameters.
 * All of them are Strings, so reordering either side would swap form fields without any compile
 * error.
 */
open class LaunchReposity : BaseReposity<LaunchService>() {

    /**
     * 获取最新的大host
     */
    fun getMainDomain(url: String): Observable<CommonParseModel<HostConfig>> =
        SimpleDataSource { apiService.getMainDomain(url).onlyFilterHttpCode() }.load()

    /**
     * 自动登陆
     */
    fun autoLogin(uid: String): Observable<AutoLoginModel> =
        SimpleDataSource { apiService.autoLogin(uid).filterHttpCode() }.load()

    /**
     * 获取可用的登陆方式
     * @param token token
     */
    fun showLoginType(token: String): Observable<LoginSelectModel> =
        SimpleDataSource { apiService.showLoginType(token).filterHttpCode() }.load()

    /**
     * 注册
     */
    fun register(
        cellphone: String,
        password: String,
        code: String,
        cid: String
    ): Observable<LoginModel> = SimpleDataSource {
        // Unwrapped to LoginModel, the same model that login and thirdPartyLogin return, so one
        // result handler can serve all three.
        apiService.register(
            cellphone,
            password,
            code,
            cid
        ).filterHttpCode()
    }.load()

    /**
     * 第三方登陆
     * @param referer 第三方来源
     * @param nickname 用户昵称
     * @param headimgurl 用户头像
     * @param sex 性别
     * @param token 第三方token
     */
    fun thirdPartyLogin(
        referer: String,
        nickname: String,
        headimgurl: String,
        sex: String,
        token: String
    ): Observable<LoginModel> = SimpleDataSource {
        // The third-party token is sent as the form field token, the same field name that
        // showLoginType uses.
        apiService.thirdPartyLogin(
            referer,
            nickname,
            headimgurl,
            sex,
            token
        ).filterHttpCode()
    }.load()


    /**
     * 登陆
     * @param account 账号
     * @param password 密码
     */
    fun login(
        account: String,
        password: String
    ): Observable<LoginModel> = SimpleDataSource { apiService.login(account, password).filterHttpCode() }.load()


    /**
     * 获取验证码 type：ureg(注册使用) 加上一个type类型为lostpasswd找回密码使用
     * @param cellphone 手机
     * @param type 类型
     */
    fun sendSms(cellphone: String, type: String): Observable<SecurityCodeModel> =
        SimpleDataSource { apiService.sendSms(cellphone, type).filterHttpCode() }.load()


    /**
     * 找回密码
     * @param cellphone 手机
     * @param password 密码
     * @param code 验证码
     */
    fun lostpasswd(
        cellphone: String,
        password: String,
        code: String,
        cid: String
    ): Observable<Any> = SimpleDataSource {
        // Returns Observable<Any>, so no typed payload comes back and callers can rely only on
        // whether the call succeeds.
        apiService.lostpasswd(
            cellphone,
            password,
            code,
            cid
        ).filterHttpCode()
    }.load()

    /**
     * 获取开屏广告
     */
    fun getBootimg(): Observable<BootModel> = SimpleDataSource { apiService.getBootimg().filterHttpCode() }.load()
}
