/*
 * Exposes the profile-editing calls of EditInfoService as Observables. Each method passes its
 * arguments unchanged to the service method of the same name, runs the result through
 * onlyFilterHttpCode, wraps that in a SimpleDataSource and returns what load() yields. No state is
 * kept between calls.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.MultInfoModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.ext.onlyFilterHttpCode
import io.reactivex.Observable

/**
 * The class is open but its methods are final, so a subclass can add calls but cannot replace
 * these ones.
 */
open class EditInfoReposity : BaseReposity<EditInfoService>() {

    /**
     * 获取用户详细信息
     */
    fun getUserInfo(uid: Int, token: String): Observable<CommonParseModel<UserInfoModel>> {
        // Here uid is an Int, matching the service's Int field, while the other lookups in this
        // class take uid as a String.
        return SimpleDataSource { apiService.getUserInfo(uid, token).onlyFilterHttpCode() }.load()
    }


    /**
     * 修改个人信息
     */
    fun updateUserInfo(
        uid: Int,
        nickname: String,
        age: String,
        sign: String,
        sex: String
            ): Observable<CommonParseModel<Any>> {
        // Unlike the other calls in this class, no token is forwarded, so the request carries only
        // uid and the four profile fields.
        return SimpleDataSource { apiService.updateUserInfo(uid, nickname,age,sign,sex).onlyFilterHttpCode() }.load()
    }

    /**
     * 获取修改信息
     */
    fun getMultInfo(uid: String, token: String): Observable<CommonParseModel<MultInfoModel>> {
        return SimpleDataSource { apiService.getMultInfo(uid, token).onlyFilterHttpCode() }.load()
    }

    /**
     * 获取免费修改昵称次数
     */
    fun getFreeNum(uid: String, token: String): Observable<CommonParseModel<MultInfoModel>> {
        return SimpleDataSource { apiService.getFreeNum(uid, token).onlyFilterHttpCode() }.load()
    }

    /**
     * 更新昵称
     */
    fun updateNickname(
        uid: String,
        token: String,
        nickname: String
    ): Observable<CommonParseModel<Any>> {
        return SimpleDataSource {
            apiService.updateNickname(uid, token, nickname).onlyFilterHttpCode()
        }.load()
    }
}
