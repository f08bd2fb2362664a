package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.HonorModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.listOnlyFilterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

/**
 * Repository for medal calls; each call is deferred in a SimpleDataSource until fetch().
 */
open class HonorReposity : BaseReposity<HonorService>(HonorService::class.java) {

    /**
     * 获取我的勋章
     * @param uid String
     * @param token String
     * @param type String
     * @return Observable<CommonListResult<HonorModel>>
     */
    fun getMyHonor(uid: String, token: String, type: String): Observable<CommonListResult<HonorModel>> {
        // A list response, so listOnlyFilterHttpCode() is used rather than onlyFilterHttpCode().
        return SimpleDataSource { apiService.getMyHonor(uid, token, type).listOnlyFilterHttpCode() }.fetch()
    }

    /**
     * 使用勋章
     * @param uid String
     * @param token String
     * @param type String
     * @param glory_id String
     * @param status String
     * @return Observable<CommonParseModel<Any>>
     */
    fun getUseHonor(uid: String, token: String, type: String, glory_id: String, status: String): Observable<CommonParseModel<Any>> {
        // The reply body is typed Any, so callers can only rely on the status in the
        // CommonParseModel wrapper.
        return SimpleDataSource { apiService.getUseHonor(uid, token, type, glory_id, status).onlyFilterHttpCode() }.fetch()
    }
}
