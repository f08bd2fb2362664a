/*
 * Wraps UnionLiveService so callers receive Observables for the guild list and the group
 * management list. Each call is made inside a SimpleDataSource remoteQuest lambda on the inherited
 * apiService and returned from load(). The single-model guild response uses onlyFilterHttpCode,
 * while the list response uses listOnlyFilterHttpCode.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.FamilyLiveModel
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.listOnlyFilterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

open class UnionLiveReposity: BaseReposity<UnionLiveService>() {

    fun getUnionList(
        uid: String,
        token: String
    ): Observable<CommonParseModel<FamilyLiveModel>> {
        // getUnionList yields one CommonParseModel holding a FamilyLiveModel rather than a
        // CommonListResult, which is why it uses onlyFilterHttpCode here.
        return SimpleDataSource<CommonParseModel<FamilyLiveModel>>(
            remoteQuest = {
                apiService.getUnionList(uid, token)
                    .onlyFilterHttpCode()
            }).load()
    }

    fun getGroupManageList(
        uid: String,
        adminUid: String,
        command: String,
        type: String,
        dellUid: String,
        cpi: String
    ): Observable<CommonListResult<MangerModel>> {
        // Identical to the getGroupManageList wrappers in SearchReposity and TabReposity; all six
        // strings are forwarded without checks.
        return SimpleDataSource<CommonListResult<MangerModel>>(
            remoteQuest = {
                apiService.getGroupManageList(uid, adminUid, command, type, dellUid, cpi)
                    .listOnlyFilterHttpCode()
            }).load()
    }
}
