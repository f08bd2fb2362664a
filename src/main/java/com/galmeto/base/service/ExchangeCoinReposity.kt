/*
 * Converts shells to coins and loads the shell-to-coin exchange list by forwarding to
 * ExchangeCoinService, wrapping each call in a SimpleDataSource and returning it through load().
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.Shell2CoinsModel
import com.galmeto.base.bean.Shell2coinListModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.listOnlyFilterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode
import io.reactivex.Observable

open class ExchangeCoinReposity : BaseReposity<ExchangeCoinService>() {

    /**
     * 贝壳兑换金币
     */
    fun getExchangeCoin(uid: String, token: String, shell: String): Observable<CommonParseModel<Shell2CoinsModel>> {
        // shell is forwarded as a String, so any numeric formatting is left to the caller. This
        // single-model reply goes through onlyFilterHttpCode, while the list below uses
        // listOnlyFilterHttpCode.
        return SimpleDataSource { apiService.getExchangeCoin(uid, token,shell).onlyFilterHttpCode() }.load()
    }

    /**
     * 获取贝壳兑换列表
     */
    fun getExchangeList(uid: String, token: String): Observable<CommonListResult<Shell2coinListModel>> {
        return SimpleDataSource { apiService.getExchangeList(uid, token).listOnlyFilterHttpCode() }.load()
    }

}
