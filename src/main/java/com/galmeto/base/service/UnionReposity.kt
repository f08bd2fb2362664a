/*
 * Gives UnionService's family-code and join-family calls as observables. Each method runs the
 * Retrofit call through onlyFilterHttpCode inside a SimpleDataSource.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.ext.onlyFilterHttpCode

/**
 * apiService is inherited from BaseReposity, typed by UnionService.
 */
class UnionReposity: BaseReposity<UnionService>() {

    /**
     * 获取主播家族码
     */
    fun inviteAnchor(uid: String, token: String) = SimpleDataSource { apiService.inviteAnchor(uid, token).onlyFilterHttpCode() }.asObservable()

    /**
     * 加入家族
     */
    fun joinUnion(uid: String, token: String, code: String) = SimpleDataSource { apiService.joinUnion(uid, token, code).onlyFilterHttpCode() }.asObservable()


}
