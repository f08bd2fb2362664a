/*
 * Wraps the sign-in reward call from DailyAttendanceService in SimpleDataSource and returns the
 * Observable from load().
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

/**
 * 描述：签到
 */
open class DailyAttendanceReposity : BaseReposity<DailyAttendanceService>() {
    /*
    * 用户签到奖励
    * @param uid        //用户id
    * @param token      //用户登录后得到的token
    * */
    fun getSignInCoin(uid: String, token: String): Observable<CommonParseModel<Any>> {
        return SimpleDataSource {
            // onlyFilterHttpCode runs on the service Observable. The payload type is Any, so
            // callers get no typed body.
            apiService.getSignInCoin(uid, token).onlyFilterHttpCode()
        }.load()
    }
}
