/*
 * Runs prop and gift exchanges by forwarding to ExchangePropService. Each call passes the service
 * Observable through onlyFilterHttpCode, wraps it in a SimpleDataSource and returns load().
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.game.ExchangeModel
import com.galmeto.base.bean.game.GiftExchangeModel
import com.galmeto.base.ext.onlyFilterHttpCode
import io.reactivex.Observable

open class ExchangePropReposity : BaseReposity<ExchangePropService>() {

    /**
     * 兑换道具
     */
    fun propExchange(
        uid: String,
        target_prid: String,
        num: String,
        type: String
    ): Observable<CommonParseModel<ExchangeModel>> {
        // propExchange sends a type field but no origin prid, while giftExchange below sends
        // origin_prid and no type. In both, num is passed as a String.
        return SimpleDataSource { apiService.propExchange(uid, target_prid, num, type).onlyFilterHttpCode() }.load()
    }

    /**
     * 礼物兑换
     */
    fun giftExchange(
        uid: String, target_prid: String, num: String, origin_prid: String
    ): Observable<CommonParseModel<GiftExchangeModel>> {
        return SimpleDataSource { apiService.giftExchange(uid, target_prid, num,origin_prid).onlyFilterHttpCode() }.load()
    }
}
