/*
 * Exposes the PK calls of PKService as Observables, each built by placing the service call in a
 * SimpleDataSource remoteQuest lambda and calling asObservable. Three filter helpers split the
 * methods. Requests and cancellations go through filterHttpCode and are typed as Observable<Any>.
 * List endpoints go through listOnlyFilterHttpCode and keep CommonListResult. The rest go through
 * onlyFilterHttpCode and keep the CommonParseModel envelope. The helper follows the service
 * annotation: only the two endpoints with plain @AutoApi use filterHttpCode.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.pk.PKApronModel
import com.galmeto.base.bean.pk.PKCurrentResultModel
import com.galmeto.base.bean.pk.PKListModel
import com.galmeto.base.bean.pk.PkRecordModel
import com.galmeto.base.ext.filterHttpCode
import com.galmeto.base.ext.listOnlyFilterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

class PKReposity : BaseReposity<PKService>() {

    /**
     * The service declares CommonParseModel<Any>, but callers of this method receive
     * Observable<Any>, not that envelope.
     */
    fun cancelRequestPK(uid: String, ruid: String): Observable<Any> {
        return SimpleDataSource(remoteQuest = { filterHttpCode(apiService.cancelRequestPK(uid, ruid)) }).asObservable()
    }

    /**
     * The explicit type argument fixes SimpleDataSource to CommonParseModel<Any>, whereas the
     * other methods let Kotlin infer it from the return type.
     */
    fun endPk(auid: String, is_abnormal: String, token: String): Observable<CommonParseModel<Any>> {
        return SimpleDataSource<CommonParseModel<Any>>(
            remoteQuest = { onlyFilterHttpCode(apiService.endPk(auid, is_abnormal, token)) }
        ).asObservable()
    }

    /**
     * All four values are forwarded as given, and none is nullable, so search_uid and cpi are
     * always sent. This class adds no paging logic of its own.
     */
    fun getCanPKLiveAnchorList(
        uid: String,
        type: String,
        search_uid: String,
        cpi: String
    ): Observable<CommonListResult<PKListModel>> {
        return SimpleDataSource(
            remoteQuest = {
                listOnlyFilterHttpCode(
                    apiService.getCanPKLiveAnchorList(
                        uid,
                        type,
                        search_uid,
                        cpi
                    )
                )
            }
        ).asObservable()
    }

    /**
     * It follows the same list path as getCanPKLiveAnchorList but sends only uid. Both emit
     * CommonListResult of PKListModel, so one consumer can handle either list.
     */
    fun getCanPkMatchList(uid: String): Observable<CommonListResult<PKListModel>> {
        return SimpleDataSource(remoteQuest = { listOnlyFilterHttpCode(apiService.getCanPkMatchList(uid)) }).asObservable()
    }

    /**
     * The list filter keeps the CommonListResult wrapper around the PKApronModel rows.
     */
    fun getContributeList(
        uid: String,
        token: String,
        auid: String
    ): Observable<CommonListResult<PKApronModel>> {
        return SimpleDataSource(
            remoteQuest = { listOnlyFilterHttpCode(apiService.getContributeList(uid, token, auid)) }
        ).asObservable()
    }

    /**
     * Records go through onlyFilterHttpCode rather than the list helper, because the service types
     * this body as CommonParseModel<PkRecordModel>, not CommonListResult.
     */
    fun getPKRecordList(uid: String, token: String): Observable<CommonParseModel<PkRecordModel>> {
        return SimpleDataSource(
            remoteQuest = { onlyFilterHttpCode(apiService.getPKRecordList(uid, token)) }
        ).asObservable()
    }

    /**
     * isPushTime is a String forwarded untouched; this class never inspects or defaults it.
     */
    fun getPkCurrResult(
        uid: String,
        token: String,
        auid: String,
        isPushTime: String
    ): Observable<CommonParseModel<PKCurrentResultModel>> {
        return SimpleDataSource(
            remoteQuest = {
                onlyFilterHttpCode(
                    apiService.getPkCurrResult(
                        uid,
                        token,
                        auid,
                        isPushTime
                    )
                )
            }
        ).asObservable()
    }

    /**
     * is_match_pattern is forwarded as given. As with cancelRequestPK, the reply reaches callers
     * as Observable<Any> through filterHttpCode.
     */
    fun sendPKRequest(uid: String, ruid: String, is_match_pattern: String): Observable<Any> {
        return SimpleDataSource(remoteQuest = { filterHttpCode(apiService.sendPKRequest(uid, ruid, is_match_pattern)) }).asObservable()
    }
}
