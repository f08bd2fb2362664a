/*
 * Declares the form-encoded POST to /live/roommember, which returns room members as a
 * CommonListResult of MamberModel.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.live.MamberModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MemberListService{

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/roommember")
    @AutoApi(filterCommonParseModel = false)
    fun getMemberList(@Field("rid") rid:String,@Field("cpi") cpi:String,@Field("uid") uid:String,
                      @Field("is_list") is_list:String):Observable<CommonListResult<MamberModel>>

}
