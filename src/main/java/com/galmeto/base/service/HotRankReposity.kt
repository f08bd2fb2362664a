/*
 * Wraps each HotRankService call for the live list, heat ranking, room user info, live status and
 * follow changes in a SimpleDataSource and returns the Observable from fetch(). Before wrapping,
 * list responses pass through listOnlyFilterHttpCode and single ones through onlyFilterHttpCode.
 * apiService comes from BaseReposity, which is given HotRankService::class.java.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.HotRankModel
import com.galmeto.base.bean.live.IsLiveModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.bean.live.UinfoModel
import com.galmeto.base.ext.listOnlyFilterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

open class HotRankReposity : BaseReposity<HotRankService>(HotRankService::class.java) {
    /**
     * posi, limit, iscryptshow and cpi are all Strings and are sent exactly as given, so callers
     * must format any numbers themselves.
     */
    fun getLiveList(uid: String, token: String, posi: String, limit: String, iscryptshow: String, cpi: String)
            : Observable<CommonListResult<LiveModel>> {
        return SimpleDataSource { apiService.getLiveList(uid, token, posi, limit, iscryptshow, cpi).listOnlyFilterHttpCode() }.fetch()
    }

    /**
     * 热度榜
     * @param uid String
     * @param token String
     * @param auid String
     * @return Observable<CommonParseModel<HotRankModel>>
     */
    fun getHotRank(uid: String, token: String, auid: String): Observable<CommonParseModel<HotRankModel>> {
        return SimpleDataSource { apiService.getHotRank(uid, token, auid).onlyFilterHttpCode() }.fetch()
    }

    /**
     * 直播间详情
     *
     * @param peerId String
     * @param uid String
     * @param auid String
     * @return Observable<CommonParseModel<UinfoModel>>
     */
    fun getRoomUinfo(peerId: String, uid: String, auid: String): Observable<CommonParseModel<UinfoModel>> {
        // Arguments are passed positionally, but HotRankService sends peerId under the key uid and
        // uid under muid. For example, getRoomUinfo("7", "3", "5") sends uid=7, muid=3 and auid=5.
        return SimpleDataSource { apiService.getRoomUinfo(peerId, uid, auid).onlyFilterHttpCode() }.fetch()
    }

    /**
     * 是否开播
     *
     * @param uid String
     * @return Observable<CommonParseModel<IsLiveModel>>
     */
    fun isLiveing(uid: String): Observable<CommonParseModel<IsLiveModel>> {
        // Only uid is sent; unlike every other call in this class, no token goes with it.
        return SimpleDataSource { apiService.isLiveing(uid).onlyFilterHttpCode() }.fetch()
    }

    /**
     * 关注/取关
     * @param uid:String
     * @param token:String
     * @param followuid:String
     * @param type:String
     * @param rename:String
     * @return Observable<CommonParseModel<Any>>
     */
    fun setFollow(uid: String, token: String, followuid: String, type: String, rename: String): Observable<CommonParseModel<Any>> {
        return SimpleDataSource { apiService.setFollow(uid, token, followuid, type, rename).onlyFilterHttpCode() }.fetch()
    }
}
