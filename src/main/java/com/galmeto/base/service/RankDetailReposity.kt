/*
 * Fetches ranking lists for callers as Observables, using one RankDetailService request per call.
 * Each request is wrapped in a new SimpleDataSource and passed through listOnlyFilterHttpCode, so
 * the CommonListResult wrapper reaches the caller.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.RankingListModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.ext.listOnlyFilterHttpCode
import io.reactivex.Observable

open class RankDetailReposity:BaseReposity<RankDetailService>() {

    fun getRankList(uid:String,token:String,posi:String,type:String,nfv:String): Observable<CommonListResult<RankingListModel>> {
        return SimpleDataSource<CommonListResult<RankingListModel>>(
            remoteQuest = {
                apiService.getRankList(uid,token,posi,type,nfv).listOnlyFilterHttpCode()
            }).load()
    }
    /**
     * The two service methods post the same five fields to the same path, so this method and
     * getRankList send identical requests. Only the argument values, such as type, can make their
     * results differ.
     */
    fun getFamilyAnchorList(uid:String,token:String,posi:String,type:String,nfv:String): Observable<CommonListResult<RankingListModel>> {
        return SimpleDataSource<CommonListResult<RankingListModel>>(
            remoteQuest = {
                apiService.getFamilyAnchorList(uid,token,posi,type,nfv).listOnlyFilterHttpCode()
            }).load()
    }
}
