package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.AttendanceHistroyModel
import com.galmeto.base.bean.AvRoomModel
import com.galmeto.base.bean.NobModel
import com.galmeto.base.bean.UpDataModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.AuthInfoModel
import com.galmeto.base.bean.live.BannerModel
import com.galmeto.base.bean.user.AnchorNewStarModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.ext.listOnlyFilterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

/**
 * Repository for the home screen calls. Each method wraps one HomeService call in a
 * SimpleDataSource and returns the Observable from fetch(), so callers never touch apiService
 * directly.
 */
open class HomeReposity : BaseReposity<HomeService>(HomeService::class.java) {

    /**
     * 获取最新版本
     * @param app String
     * @param os String
     * @param n String
     * @return Observable<CommonParseModel<UpDataModel>>
     */
    fun getVersion(app: String, os: String, n: String): Observable<CommonParseModel<UpDataModel>> {
        // The request is built inside the SimpleDataSource lambda, so nothing is sent until
        // fetch() runs it; onlyFilterHttpCode() filters on the HTTP code only, since the service
        // method opts out of CommonParseModel filtering.
        return SimpleDataSource { apiService.getVersion(app, os, n).onlyFilterHttpCode() }
                .fetch()
    }

    /**
     * 获取签到记录
     * @param uid String
     * @param token String
     * @return Observable<CommonParseModel<AttendanceHistroyModel>>
     */
    fun getSignLog(uid: String, token: String): Observable<CommonParseModel<AttendanceHistroyModel>> {
        return SimpleDataSource { apiService.getSignLog(uid, token).onlyFilterHttpCode() }
                .fetch()
    }

    /**
     * 获取公告
     * @param uid String
     * @param token String
     * @return Observable<CommonListResult<String>>
     */
    fun getAnnounce(uid: String, token: String): Observable<CommonListResult<String>> {
        // The response is a CommonListResult, not a CommonParseModel, so the list variant
        // listOnlyFilterHttpCode() is used here.
        return SimpleDataSource { apiService.getAnnounce(uid, token).listOnlyFilterHttpCode() }
                .fetch()
    }

    /**
     * 获取首页轮播数据
     * @param uid String
     * @param token String
     * @return Observable<CommonListResult<BannerModel>>
     */
    fun getHomeBanner(uid: String, token: String): Observable<CommonListResult<BannerModel>> {
        // Like getAnnounce, this returns a list result and so uses listOnlyFilterHttpCode().
        return SimpleDataSource { apiService.getHomeBanner(uid, token).listOnlyFilterHttpCode() }.fetch()
    }

    /**
     * 身份认证信息
     * @param uid String
     * @param token String
     * @return Observable<CommonParseModel<AuthInfoModel>>
     */
    fun getAuthInfo(uid: String, token: String): Observable<CommonParseModel<AuthInfoModel>> {
        return SimpleDataSource { apiService.getAuthInfo(uid, token).onlyFilterHttpCode() }.fetch()
    }

    /**
     * 开播限制
     * @param uid String
     * @param token String
     * @return Observable<CommonParseModel<AvRoomModel>>
     */
    fun getAvRoom(uid: String, token: String): Observable<CommonParseModel<AvRoomModel>> {
        // Same pattern as getUserInfo; only the endpoint and model type differ.
        return SimpleDataSource { apiService.getAvRoom(uid, token).onlyFilterHttpCode() }.fetch()
    }

    /**
     * 用户信息
     * @param uid String
     * @param token String
     * @return Observable<CommonParseModel<UserInfoModel>>
     */
    fun getUserInfo(uid: String, token: String): Observable<CommonParseModel<UserInfoModel>> {
        return SimpleDataSource { apiService.getUserInfo(uid, token).onlyFilterHttpCode() }.fetch()
    }

    /**
     * 贵族状态
     * @param uid String
     * @param token String
     * @return Observable<CommonParseModel<NobModel>>
     */
    fun gainNobState(uid: String, token: String): Observable<CommonParseModel<NobModel>> {
        return SimpleDataSource { apiService.gainNobState(uid, token).onlyFilterHttpCode() }.fetch()
    }

    /**
     * 主播新星
     * @param uid String
     * @param token String
     * @return Observable<CommonParseModel<AnchorNewStarModel>>
     */
    fun getAnchorNewStar(uid: String, token: String): Observable<CommonParseModel<AnchorNewStarModel>> {
        return SimpleDataSource { apiService.getAnchorNewStar(uid, token).onlyFilterHttpCode() }.fetch()
    }

}
