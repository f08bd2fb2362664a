/*
 * Exposes the prop shop, owned props and a round-based betting game to callers as RxJava
 * Observables, each backed by one PropService request. Every method builds a new SimpleDataSource
 * whose remoteQuest lambda calls apiService, the PropService instance supplied through
 * BaseReposity, and returns what load() produces. The declared types show two result shapes:
 * filterHttpCode turns a CommonParseModel<T> response into the bare model, while
 * listOnlyFilterHttpCode keeps the CommonListResult wrapper.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.game.GameStartModel
import com.galmeto.base.bean.game.MyPropModel
import com.galmeto.base.bean.game.MyShopModel
import com.galmeto.base.bean.game.SgsecondModel
import com.galmeto.base.bean.game.WinResultModel
import com.galmeto.base.bean.game.betModel
import com.galmeto.base.ext.filterHttpCode
import com.galmeto.base.ext.listOnlyFilterHttpCode
import io.reactivex.Observable

/**
 * 道具 Reposity
 */
open class PropReposity:BaseReposity<PropService>() {


    /**
     * Only this method keeps the list wrapper, matching the one service call here that is marked
     * filterCommonParseModel = false.
     */
    fun getShopData(uid:String): Observable<CommonListResult<MyShopModel>> {
        return SimpleDataSource<CommonListResult<MyShopModel>>(
            remoteQuest = {
                apiService.getShopData(uid).listOnlyFilterHttpCode()
            }).load()
    }

    fun getPropData(uid:String): Observable<MyPropModel> {
        return SimpleDataSource<MyPropModel>(
            remoteQuest = {
                apiService.getPropData(uid).filterHttpCode()
            }).load()
    }

    fun gameStart(uid:String): Observable<GameStartModel> {
        return SimpleDataSource<GameStartModel>(
            remoteQuest = {
                apiService.gameStart(uid).filterHttpCode()
            }).load()
    }

    fun getSgsecond(uid:String): Observable<SgsecondModel> {
        return SimpleDataSource<SgsecondModel>(
            remoteQuest = {
                apiService.getSgsecond(uid).filterHttpCode()
            }).load()
    }

    /**
     * All five arguments go straight through to the form fields of the same names, and no range
     * check is made on camp, prid, seq or num at this layer.
     */
    fun betProp(uid:String,camp:Int,  prid:Int,  seq:Int,  num:Int): Observable<betModel> {
        return SimpleDataSource<betModel>(
            remoteQuest = {
                apiService.betProp(uid, camp, prid, seq, num).filterHttpCode()
            }).load()
    }

    fun getWinResult(uid:String): Observable<WinResultModel> {
        return SimpleDataSource<WinResultModel>(
            remoteQuest = {
                apiService.getWinResult(uid).filterHttpCode()
            }).load()
    }


}
