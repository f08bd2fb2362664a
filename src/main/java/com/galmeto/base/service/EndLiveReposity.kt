/*
 * Fetches the guard ranking and the streamer's QR code by forwarding to EndLiveService, wrapping
 * each call in a SimpleDataSource and returning the result of load().
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.GuardianModel
import com.galmeto.base.bean.QrCodeModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.listOnlyFilterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode
import io.reactivex.Observable

open class EndLiveReposity : BaseReposity<EndLiveService>() {


    /**
     * 获取守护榜
     */
    fun getGuardRank(
        uid: String,
        token: String,
        type: String,
        mid: String,
        cpi: String
    ): Observable<CommonListResult<GuardianModel>> {
        // This endpoint returns CommonListResult, so it is passed through listOnlyFilterHttpCode,
        // while getQrCode below returns CommonParseModel and uses onlyFilterHttpCode.
        return SimpleDataSource { apiService.getGuardRank(uid, token, type, mid, cpi).listOnlyFilterHttpCode() }.load()
    }

    /**
     * 获取主播二维码
     */
    fun getQrCode(uid: String, token: String): Observable<CommonParseModel<QrCodeModel>> {
        return SimpleDataSource { apiService.getQrCode(uid, token).onlyFilterHttpCode() }.load()
    }
}
