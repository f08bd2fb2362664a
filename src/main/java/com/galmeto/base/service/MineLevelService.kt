/*
 * Declares a single form-encoded POST to /q100/ulevel that sends uid and token and returns the
 * level data.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.MineLevelModel
import com.galmeto.base.bean.common.CommonParseModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MineLevelService{

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/ulevel")
    @AutoApi(filterCommonParseModel = false)
    fun getMineLevel(@Field("uid") uid:String,@Field("token") token:String):Observable<CommonParseModel<MineLevelModel>>
}
