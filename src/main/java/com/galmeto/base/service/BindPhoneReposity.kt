package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.SecurityCodeModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

/**
 * 描述：手机绑定/更换
 */
open class BindPhoneReposity : BaseReposity<BindPhoneService>() {

    /**
     * 绑定手机号
     * @param uid                           用户id
     * @param token                         用户登录后得到的token
     * @param code                          验证码
     * @param cellphone                     手机号
     * @param smsid                         短信id
     */
    fun bindPhone(uid: String, token: String, code: String, cellphone: String, smsid: String): Observable<CommonParseModel<Any>> {
        // The call is wrapped in a data source and turned into an Observable by b(); only the HTTP
        // status is filtered here, so the caller must check the body's own result code.
        return SimpleDataSource {
            apiService.bindPhone(uid, token, code, cellphone, smsid).onlyFilterHttpCode()
        }.load()
    }

    /**
     * 更换手机号，取消绑定的手机号
     * @param uid                         用户id
     * @param token                       用户登录后得到的token
     * @param code                        验证码
     * @param cellphone                   手机号
     * @param cid                        验证码ID
     */

    fun cancelBind(uid: String, token: String, code: String, cellphone: String, cid: String): Observable<CommonParseModel<Any>> {
        // Same wrapping as bindPhone; cid goes to the server's cid field, which holds the code ID
        // returned with the SMS.
        return SimpleDataSource {
            apiService.cancelBind(uid, token, code, cellphone, cid).onlyFilterHttpCode()
        }.load()
    }

    /**
     * 获取验证码
     * @param uid                         用户id
     * @param token                       用户登录后得到的token
     * @param cellphone                    手机号
     * @param type                          类型
     */
    fun getCode(uid: String, token: String, cellphone: String, type: String): Observable<CommonParseModel<SecurityCodeModel>> {
        // The SecurityCodeModel in the reply is what later bind or change calls take as their
        // smsid or cid.
        return SimpleDataSource {
            apiService.getCode(uid, token, cellphone, type).onlyFilterHttpCode()
        }.load()
    }

}
