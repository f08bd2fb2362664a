/*
 * Fetches the user's capital summary by passing uid and token to getMyProfit inside a
 * SimpleDataSource with onlyFilterHttpCode, and returns the CommonParseModel<MyCapitalModel>
 * stream.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.MyCapitalModel
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

class ProfitReposity : BaseReposity<ProfitService>() {

    fun getMyProfit(uid: String, token: String): Observable<CommonParseModel<MyCapitalModel>> {
        return SimpleDataSource(
            remoteQuest = { onlyFilterHttpCode(apiService.getMyProfit(uid, token)) }
        ).asObservable()
    }
}
