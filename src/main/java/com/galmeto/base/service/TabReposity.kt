/*
 * Exposes the banner list, live list, group management list and follow requests as Observables.
 * Each method builds a new SimpleDataSource around a TabService call on the inherited apiService
 * and returns its load() result. List responses pass through listOnlyFilterHttpCode, and the
 * follow response passes through onlyFilterHttpCode.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.BannerModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.ext.listOnlyFilterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

open class TabReposity : BaseReposity<TabService>() {

    fun getBanner(uid: String, token: String): Observable<CommonListResult<BannerModel>> {
        return SimpleDataSource<CommonListResult<BannerModel>>(
            remoteQuest = {
                apiService.getBanner(uid, token).listOnlyFilterHttpCode()
            }).load()
    }

    fun getLiveList(
        uid: String,
        token: String,
        posi: String,
        limit: String,
        iscryptshow: String,
        cpi: String
    ): Observable<CommonListResult<LiveModel>> {
        // posi, limit and iscryptshow are strings here and are posted exactly as typed; for
        // example, limit "20" goes out as the form field limit=20, and nothing converts or
        // range-checks them first.
        return SimpleDataSource<CommonListResult<LiveModel>>(
            remoteQuest = {
                apiService.getLiveList(uid, token, posi, limit, iscryptshow, cpi)
                    .listOnlyFilterHttpCode()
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
        // Same request, with the same arguments, as getGroupManageList in SearchReposity and
        // UnionLiveReposity; all three target /live/groupmanage in their own service.
        return SimpleDataSource<CommonListResult<MangerModel>>(
            remoteQuest = {
                apiService.getGroupManageList(uid, adminUid, command, type, dellUid, cpi)
                    .listOnlyFilterHttpCode()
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
        // The follow call returns one CommonParseModel with an Any payload, so it uses
        // onlyFilterHttpCode rather than the list filter.
        return SimpleDataSource<CommonParseModel<Any>>(
            remoteQuest = {
                apiService.setFollow(uid, token, followuid, type, rename).onlyFilterHttpCode()
            }).load()

    }


}
