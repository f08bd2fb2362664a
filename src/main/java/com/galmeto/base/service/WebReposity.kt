/*
 * Gives WebService's user-share lookup as an Observable, running the call through
 * onlyFilterHttpCode inside SimpleDataSource.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.ShareUserModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

class WebReposity: BaseReposity<WebService>() {
    /**
     * The explicit return type fixes the result to the service's CommonParseModel<ShareUserModel>
     * wrapper.
     */
    fun getUserShare(uid: String, token: String):Observable<CommonParseModel<ShareUserModel>> {
        return SimpleDataSource { apiService.getUserShare(uid, token).onlyFilterHttpCode() }.asObservable()
    }
}
