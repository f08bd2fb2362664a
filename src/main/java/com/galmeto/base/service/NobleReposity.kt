/*
 * Wraps NobleService's VIP-level query and honor-day prize call, each in a SimpleDataSource with
 * onlyFilterHttpCode. Both return observables that keep the CommonParseModel wrapper around
 * NobModel or NobGetCoinModel.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.NobGetCoinModel
import com.galmeto.base.bean.NobModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

class NobleReposity : BaseReposity<NobleService>(){

    fun gainNobState(uid:String,token:String):Observable<CommonParseModel<NobModel>> =
        SimpleDataSource { onlyFilterHttpCode(apiService.gainNobState(uid, token)) }.asObservable()

    /**
     * Takes the same uid and token pair as gainNobState.
     */
    fun getNobleCoin(uid:String,token:String):Observable<CommonParseModel<NobGetCoinModel>> =
        SimpleDataSource { onlyFilterHttpCode(apiService.getNobleCoin(uid, token)) }.asObservable()
}
