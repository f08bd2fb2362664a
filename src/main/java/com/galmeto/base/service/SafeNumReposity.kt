/*
 * Passes each safety-account request straight to SafeNumService with its arguments unchanged, runs
 * the returned Observable through onlyFilterHttpCode, and returns what SimpleDataSource yields
 * from it.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.safenum.InputSafeNumModel
import com.galmeto.base.bean.safenum.MySafeNumModel
import com.galmeto.base.bean.safenum.NeedSafeNumModel
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

/**
 * Repository over SafeNumService. Each method wraps a single call in SimpleDataSource using
 * remoteQuest only, so no cached or earlier value is emitted first.
 */
class SafeNumReposity : BaseReposity<SafeNumService>() {

    /**
     * apiService comes from BaseReposity<SafeNumService>, and every method here uses it the same
     * way, so a new endpoint follows this pattern with a matching service method.
     */
    fun isShowInputNum(uid: String): Observable<CommonParseModel<InputSafeNumModel>> {
        return SimpleDataSource(remoteQuest = {
            apiService.isShowInputNum(uid).onlyFilterHttpCode()
        }).asObservable()

    }

    fun verifySafeNum(uid: String,save_account: String,save_psd:String):Observable<CommonParseModel<Any>>{
        return SimpleDataSource(remoteQuest = {
            apiService.verifySafeNum(uid,save_account,save_psd).onlyFilterHttpCode()
        }).asObservable()
    }

    fun needSafetyAccount(uid: String):Observable<CommonParseModel<NeedSafeNumModel>>{
        return SimpleDataSource(remoteQuest = {
            apiService.needSafetyAccount(uid).onlyFilterHttpCode()
        }).asObservable()
    }

    /**
     * account and psd map to the service's account and psd fields, while both verify methods send
     * save_account and save_psd instead.
     */
    fun setSafetyAccount(uid: String,account: String,psd: String):Observable<CommonParseModel<Any>>{
        return SimpleDataSource(remoteQuest = {
            apiService.setSafetyAccount(uid,account,psd).onlyFilterHttpCode()
        }).asObservable()
    }

    /**
     * The only method here keyed by a token instead of a uid; the token is forwarded to the
     * service's token field.
     */
    fun loginVerifySafeNum(token: String,save_account: String,save_psd:String):Observable<CommonParseModel<Any>>{
        return SimpleDataSource(remoteQuest = {
            apiService.loginVerifySafeNum(token,save_account,save_psd).onlyFilterHttpCode()
        }).asObservable()
    }

    fun mySafetyAccount(uid:String):Observable<CommonParseModel<MySafeNumModel>>{
        return SimpleDataSource(remoteQuest = {
            apiService.mySafetyAccount(uid).onlyFilterHttpCode()
        }).asObservable()
    }
}
