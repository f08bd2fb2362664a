/*
 * Declares two form-encoded POST endpoints, one refreshing a family code and one loading user info
 * from the settings center, and both keep the CommonParseModel wrapper in their return type.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.InvideCodeModel
import com.galmeto.base.bean.user.UserInfoModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MineService{

    /**
     * Sends only the uid field, while getUserInfo below also sends a token.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q101/refreshFamilyCode")
    @AutoApi(filterCommonParseModel = false)
    fun getInflideCode(@Field("uid") uid:String):Observable<CommonParseModel<InvideCodeModel>>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/settingcenter")
    @AutoApi(filterCommonParseModel = false)
    fun getUserInfo(@Field("uid") uid: String, @Field("token") token: String): Observable<CommonParseModel<UserInfoModel>>
}
