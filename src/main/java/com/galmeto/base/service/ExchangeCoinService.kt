/*
 * Declares the two form POST endpoints for exchanging shells into coins and for listing the
 * exchange options. Both use the MAIN observe strategy and filterCommonParseModel = false.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.Shell2CoinsModel
import com.galmeto.base.bean.Shell2coinListModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ExchangeCoinService {
    /**
     * 贝壳兑换金币
     */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/shell2coin")
    fun getExchangeCoin(
        @Field("uid") uid: String,
        @Field("token") token: String,
        @Field("shell") shell: String,
    ): Observable<CommonParseModel<Shell2CoinsModel>>



    /**
     * 获取贝壳兑换列表
     */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/shell2coinList")
    fun getExchangeList(
        @Field("uid") uid: String,
        @Field("token") token: String,
    ): Observable<CommonListResult<Shell2coinListModel>>
}
