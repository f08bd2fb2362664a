/*
 * Declares the Retrofit form POSTs behind room-manager handling. All of them are marked
 * filterCommonParseModel = false, so LiveRoomManagerReposity receives the raw CommonListResult or
 * CommonParseModel. Retrofit fixes one response type per method, so /live/groupmanage and
 * /live/groupadmin are each declared twice with identical fields: once for a list reply and once
 * for a single CommonModel.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonModel
import com.galmeto.base.bean.common.CommonParseModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Parameter order differs between the two groups: groupmanage takes uid, adminUid, command, type,
 * dellUid, cpi, while groupadmin takes uid, type, adminUid, cpi. Because every parameter is a
 * String, the repository must pass them in exactly these orders. The leading slash on every path
 * makes Retrofit resolve it from the host root.
 */
interface LiveRoomManagerService {

    /**
     * 获取房管理列表
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/groupmanage")
    @AutoApi(filterCommonParseModel = false)
    @FormUrlEncoded
    fun getGroupManageList(
        @Field("uid") uid: String,
        @Field("adminUid") adminUid: String,
        @Field("command") command: String,
        @Field("type") type: String,
        @Field("dellUid") dellUid: String,
        @Field("cpi") cpi: String
    ): Observable<CommonListResult<MangerModel>>


    /**
     * 获取房管理
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/groupmanage")
    @AutoApi(filterCommonParseModel = false)
    @FormUrlEncoded
    fun getGroupManage(
        @Field("uid") uid: String,
        @Field("adminUid") adminUid: String,
        @Field("command") command: String,
        @Field("type") type: String,
        @Field("dellUid") dellUid: String,
        @Field("cpi") cpi: String
    ): Observable<CommonParseModel<CommonModel>>


    /**
     *  获取房管列表
     * @param uid uid
     * @param token token
     * @param cpi cpi
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/mymanagergroup")
    @AutoApi(filterCommonParseModel = false)
    @FormUrlEncoded
    fun getManagerList(@Field("uid") uid: String, @Field("token") token: String,@Field("cpi") cpi: String): Observable<CommonListResult<MangerModel>>


    /**
     * 控制主播开启回开启房管
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/groupadmin")
    @AutoApi(filterCommonParseModel = false)
    @FormUrlEncoded
    fun groupadmin(
        @Field("uid") uid: String,
        @Field("type") type: String,
        @Field("adminUid") adminUid: String,
        @Field("cpi") cpi: String
    ): Observable<CommonParseModel<CommonModel>>

    /**
     * 获取管理列表
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/groupadmin")
    @AutoApi(filterCommonParseModel = false)
    @FormUrlEncoded
    fun groupadminList(
        @Field("uid") uid: String,
        @Field("type") type: String,
        @Field("adminUid") adminUid: String,
        @Field("cpi") cpi: String
    ): Observable<CommonListResult<MangerModel>>
}
