/*
 * Sends the third-party share callback through ThirdShareService, passes the response through
 * onlyFilterHttpCode and returns it as an Observable via SimpleDataSource.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

open class ThirdShareReposity : BaseReposity<ThirdShareService>() {

    fun shareStatistics(
        uid: String,
        sharer: String,
        share_type: String,
        auid_red_id: String
    ): Observable<CommonParseModel<Any>> {
        // The four strings go into the form body unchanged, and the call happens only when the
        // remoteQuest lambda is run.
        return SimpleDataSource<CommonParseModel<Any>>(
            remoteQuest = {
                apiService.shareStatistics(uid, sharer, share_type, auid_red_id)
                    .onlyFilterHttpCode()
            }).load()
    }

}
