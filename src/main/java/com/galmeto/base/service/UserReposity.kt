/*
 * Wraps UserService's settings-center call in a SimpleDataSource observable.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.ext.filterHttpCode

class UserReposity: BaseReposity<UserService>() {

    /**
     * Applies filterHttpCode, where the other repositories use onlyFilterHttpCode.
     */
    fun getUserInfo(uid:Int) = SimpleDataSource { apiService.getUserInfo(uid).filterHttpCode() }.asObservable()
}
