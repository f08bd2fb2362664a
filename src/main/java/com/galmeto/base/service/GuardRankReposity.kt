/*
 * Wraps the single GuardRankService request in a SimpleDataSource, filters its CommonListResult
 * with listOnlyFilterHttpCode and returns the result of load().
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.ext.listOnlyFilterHttpCode

open class GuardRankReposity : BaseReposity<GuardRankService>() {

    fun getGuardRank(uid: String, type: String, mid: String, cpi: String) = SimpleDataSource {
        apiService.getGuardRank(uid, type, mid, cpi).listOnlyFilterHttpCode()
    }.load()
}
