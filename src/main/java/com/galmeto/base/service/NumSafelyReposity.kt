/*
 * Turns each safe-box call of NumSafelyService into an Observable that callers can subscribe to.
 * Every method takes the same path: its arguments go unchanged to the matching apiService call,
 * onlyFilterHttpCode wraps that call inside a SimpleDataSource remoteQuest lambda, and
 * asObservable produces the returned stream of the CommonParseModel envelope. The class keeps no
 * state between calls.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.SecurityCodeModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.safely.PsdErrorModel
import com.galmeto.base.bean.safely.SafeBoxModel
import com.galmeto.base.bean.safely.SaveAndDrawCoinModel
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

/**
 * apiService is not declared in this class; the calls below compile against the NumSafelyService
 * methods.
 */
class NumSafelyReposity : BaseReposity<NumSafelyService>() {

    /**
     * The service call sits inside the lambda, so no request is built until SimpleDataSource
     * invokes remoteQuest.
     */
    fun drawCoin(uid: String, coin: String, pwd: String): Observable<CommonParseModel<SaveAndDrawCoinModel>> {
        return SimpleDataSource(
            remoteQuest = { onlyFilterHttpCode(apiService.drawCoin(uid, coin, pwd)) }
        ).asObservable()
    }

    fun getCode(uid: String, token: String, cellphone: String, type: String): Observable<CommonParseModel<SecurityCodeModel>> {
        return SimpleDataSource(
            remoteQuest = { onlyFilterHttpCode(apiService.getCode(uid, token, cellphone, type)) }
        ).asObservable()
    }

    fun getPswErrorNum(uid: String): Observable<CommonParseModel<PsdErrorModel>> {
        return SimpleDataSource(
            remoteQuest = { onlyFilterHttpCode(apiService.getPswErrorNum(uid)) }
        ).asObservable()
    }

    fun mySafeBox(uid: String): Observable<CommonParseModel<SafeBoxModel>> {
        return SimpleDataSource(
            remoteQuest = { onlyFilterHttpCode(apiService.mySafeBox(uid)) }
        ).asObservable()
    }

    /**
     * All six values are Strings, so passing pwd and re_pwd, or code and cid, in the wrong order
     * still compiles; they must follow the service's order.
     */
    fun resetPsd(
        uid: String,
        pwd: String,
        re_pwd: String,
        cellphone: String,
        code: String,
        cid: String
    ): Observable<CommonParseModel<Any>> {
        return SimpleDataSource(
            remoteQuest = { onlyFilterHttpCode(apiService.resetPsd(uid, pwd, re_pwd, cellphone, code, cid)) }
        ).asObservable()
    }

    fun saveCoin(uid: String, pwd: String): Observable<CommonParseModel<SaveAndDrawCoinModel>> {
        return SimpleDataSource(
            remoteQuest = { onlyFilterHttpCode(apiService.saveCoin(uid, pwd)) }
        ).asObservable()
    }

    /**
     * Like resetPsd, the payload type is Any, so the response carries no typed body for callers to
     * read.
     */
    fun setSafePsd(uid: String, pwd: String, re_pwd: String): Observable<CommonParseModel<Any>> {
        return SimpleDataSource(
            remoteQuest = { onlyFilterHttpCode(apiService.setSafePsd(uid, pwd, re_pwd)) }
        ).asObservable()
    }
}
