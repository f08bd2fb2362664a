/*
 * Loads a user's level data as AnchorLevelModel by wrapping CharmLevelService.getCharmLevel in
 * SimpleDataSource.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.AnchorLevelModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

/**
 * 描述：个人页，主播等级
 */
open class CharmLevelReposity : BaseReposity<CharmLevelService>() {
    /**
     * 获取魅力等级
     * @param uid       主页用户id
     * @param token     用户登录后的token
     */

    fun getCharmLevel(uid: String, token: String): Observable<CommonParseModel<AnchorLevelModel>> {
        // The lambda builds the request with onlyFilterHttpCode applied, and load() returns the
        // Observable that callers receive.
        return SimpleDataSource{
            apiService.getCharmLevel(uid, token).onlyFilterHttpCode()
        }.load()
    }
}
