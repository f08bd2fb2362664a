/*
 * Exposes one call that builds its request from BindWeiChatService and passes it to
 * SimpleDataSource, whose load() returns the Observable.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

/**
 * 描述：绑定微信号
 */
open class BindWeiChatReposity : BaseReposity<BindWeiChatService>() {

    /**
     *
     * @param uid                              用户id
     * @param token                            用户登录后得到的token
     */
    fun BindWeiChat( uid: String  ,token:String): Observable<CommonParseModel<Any>> {
        return SimpleDataSource {
            // onlyFilterHttpCode is applied to the service Observable before SimpleDataSource
            // loads it.
            apiService.BindWeiChat( uid,token).onlyFilterHttpCode()
        }.load()
    }
}
