/*
 * Wraps NearbyService's group-management and nearby-list calls, each built in a SimpleDataSource
 * and passed through listOnlyFilterHttpCode, so both observables keep the CommonListResult wrapper
 * around their items.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.ext.listOnlyFilterHttpCode

import io.reactivex.Observable

class NearbyReposity : BaseReposity<NearbyService>() {

    /**
     * Every argument is forwarded to the service in declared order. All six are Strings, so a
     * swapped pair such as uid and adminUid would still compile.
     */
    fun getGroupManageList(
        uid: String,
        adminUid: String,
        command: String,
        type: String,
        dellUid: String,
        cpi: String
    ): Observable<CommonListResult<MangerModel>>
    = SimpleDataSource { listOnlyFilterHttpCode(apiService.getGroupManageList(uid, adminUid, command, type, dellUid, cpi)) }.asObservable()


    fun getNearByList(uid: String, token: String, longitude: String, latitude: String):Observable<CommonListResult<LiveModel>>
            = SimpleDataSource { listOnlyFilterHttpCode(apiService.getNearByList(uid, token, longitude, latitude)) }.asObservable()

}
