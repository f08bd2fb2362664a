/*
 * Sends user feedback by forwarding uid, token, contact and content unchanged to FeedbackService
 * inside a SimpleDataSource and returning what load() yields.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.onlyFilterHttpCode
import io.reactivex.Observable

open class FeedbackReposity : BaseReposity<FeedbackService>() {

    /**
     * 意见反馈
     */
    fun sendFeedback(
        uid: String,
        token: String,
        contact: String,
        content: String
    ): Observable<CommonParseModel<Any>> {
        // The reply passes through onlyFilterHttpCode before it is wrapped.
        return SimpleDataSource { apiService.sendFeedback(uid, token, contact,content).onlyFilterHttpCode() }.load()
    }
}
