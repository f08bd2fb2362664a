/*
 * Wraps each SearchService call in a SimpleDataSource, so callers get an Observable from load()
 * and never touch Retrofit directly. The apiService inherited from BaseReposity exposes the
 * SearchService methods. Every method builds a fresh SimpleDataSource whose remoteQuest lambda
 * makes the Retrofit call and passes it through a filter extension. List endpoints use
 * listOnlyFilterHttpCode, and the follow call uses onlyFilterHttpCode, matching their
 * CommonListResult and CommonParseModel return types. No state is kept between calls.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.SearchModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.common.SearchBroweModel
import com.galmeto.base.ext.listOnlyFilterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

open class SearchReposity : BaseReposity<SearchService>() {

    fun getSearch(
        uid: String,
        token: String,
        kws: String,
        cpi: String
    ): Observable<CommonListResult<SearchModel>> {
        // The Retrofit call sits inside the remoteQuest lambda, so it runs only when that lambda
        // is invoked, not when getSearch returns.
        return SimpleDataSource<CommonListResult<SearchModel>>(
            remoteQuest = {
                apiService.getSearch(uid, token, kws, cpi).listOnlyFilterHttpCode()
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
        // All six strings reach the form body unchanged, and this wrapper adds no checks, so an
        // empty adminUid or dellUid is posted as an empty field.
        return SimpleDataSource<CommonListResult<MangerModel>>(
            remoteQuest = {
                apiService.getGroupManageList(uid, adminUid, command, type, dellUid, cpi)
                    .listOnlyFilterHttpCode()
            }).load()
    }

    fun getBrowseList(
        uid: String,
        token: String,
        uids: String
    ): Observable<CommonListResult<SearchBroweModel>> {
        return SimpleDataSource<CommonListResult<SearchBroweModel>>(
            remoteQuest = {
                apiService.getBrowseList(uid, token, uids).listOnlyFilterHttpCode()
            }).load()
    }

    //搜索关注列表
    fun getSearchCareList(uid: String, token: String): Observable<CommonListResult<SearchModel>> {
        return SimpleDataSource<CommonListResult<SearchModel>>(
            remoteQuest = {
                apiService.getSearchCareList(uid, token).listOnlyFilterHttpCode()
            }).load()
    }

    //关注
    fun setFollow(
        uid: String,
        token: String,
        followuid: String,
        type: String,
        rename: String
    ): Observable<CommonParseModel<Any>> {
        // Unlike the list methods above, setFollow passes through onlyFilterHttpCode, matching its
        // single CommonParseModel return type.
        return SimpleDataSource<CommonParseModel<Any>>(
            remoteQuest = {
                apiService.setFollow(uid, token, followuid, type, rename).onlyFilterHttpCode()
            }).load()
    }


}
