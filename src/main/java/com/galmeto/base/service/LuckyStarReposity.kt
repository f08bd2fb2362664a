/*
 * Exposes the two lucky-star calls of LuckyStarService as observables, each built inside a
 * SimpleDataSource. filterHttpCode takes the service's CommonParseModel reply, so callers receive
 * a bare LuckyStarGiftModel instead of the wrapper.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.live.LuckyStarGiftModel
import com.galmeto.base.ext.filterHttpCode

import io.reactivex.Observable

class LuckyStarReposity :BaseReposity<LuckyStarService>(){

    fun getLuckyStarResult(uid:String,lucky_star_id:Int):Observable<LuckyStarGiftModel> =
        SimpleDataSource { filterHttpCode(apiService.getLuckyStarResult(uid, lucky_star_id)) }.asObservable()

    fun sendLuckyStarGift(contents:String,seq:Int,lucky_star_id:Int):Observable<LuckyStarGiftModel> =
        SimpleDataSource { filterHttpCode(apiService.sendLuckyStarGift(contents, seq, lucky_star_id)) }.asObservable()


}
