/*
 * Declares one form-encoded POST that loads a user's info by integer uid. It returns an Observable
 * of CommonParseModel<UserInfoModel>.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.UserInfoModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UserService{
    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's path. AutoApi keeps
     * its default filter setting here.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("q102/settingcenter")
    @FormUrlEncoded
    @AutoApi
    fun getUserInfo(@Field("uid")uid: Int): Observable<CommonParseModel<UserInfoModel>>
}
