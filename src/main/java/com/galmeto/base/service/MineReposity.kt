/*
 * Wraps MineService's two calls, the family-code refresh and the settings-center user info. Each
 * runs in a SimpleDataSource with onlyFilterHttpCode and returns an observable that still carries
 * the CommonParseModel wrapper.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.InvideCodeModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

class MineReposity:BaseReposity<MineService>(){
    /**
     * Takes only uid; unlike getUserInfo, it sends no token.
     */
    fun getInflideCode(uid:String):Observable<CommonParseModel<InvideCodeModel>> =
        SimpleDataSource { onlyFilterHttpCode(apiService.getInflideCode(uid)) }.asObservable()

    fun getUserInfo(uid:String,token:String):Observable<CommonParseModel<UserInfoModel>> =
        SimpleDataSource { onlyFilterHttpCode(apiService.getUserInfo(uid, token)) }.asObservable()
}
