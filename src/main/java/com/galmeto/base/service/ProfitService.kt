/*
 * Declares one form-encoded POST to /q100/mycapital that sends uid and token as fields and returns
 * MyCapitalModel inside a CommonParseModel envelope.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.MyCapitalModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * It sets filterCommonParseModel = false, like the other endpoints that their repositories pass
 * through onlyFilterHttpCode.
 */
interface ProfitService{

    /**
     * 我的资产
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/mycapital")
    @AutoApi(filterCommonParseModel = false)
    fun getMyProfit(@Field("uid")uid:String,@Field("token")token:String):Observable<CommonParseModel<MyCapitalModel>>
}
