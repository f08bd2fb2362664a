/*
 * Forwards the room-manager endpoints of LiveRoomManagerService through SimpleDataSource and
 * load(), leaving each response in its wrapper. Lists pass through listOnlyFilterHttpCode as
 * CommonListResult<MangerModel>, and single results pass through onlyFilterHttpCode as
 * CommonParseModel<CommonModel>. getGroupManageList and getGroupManage send identical fields to
 * the same endpoint, as do groupadminList and groupadmin. Each pair differs only in how the reply
 * is typed.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.listOnlyFilterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

open class LiveRoomManagerReposity : BaseReposity<LiveRoomManagerService>() {


    /**
     * 获取房管理列表
     */
    fun getGroupManageList(
        uid: String,
        adminUid: String,
        command: String,
        type: String,
        dellUid: String,
        cpi: String
    ): Observable<CommonListResult<MangerModel>> = SimpleDataSource {
        // Same request as getGroupManage; only the parsing into CommonListResult differs, so the
        // caller decides from command and type which shape to expect.
        apiService.getGroupManageList(
            uid,
            adminUid,
            command,
            type,
            dellUid,
            cpi
        ).listOnlyFilterHttpCode()
    }.load()

    /**
     * 获取房管理
     */
    fun getGroupManage(
        uid: String,
        adminUid: String,
        command: String,
        type: String,
        dellUid: String,
        cpi: String
    ): Observable<CommonParseModel<CommonModel>> = SimpleDataSource {
        apiService.getGroupManage(
            uid,
            adminUid,
            command,
            type,
            dellUid,
            cpi
        ).onlyFilterHttpCode()
    }.load()


    /**
     *  获取房管列表
     * @param uid uid
     * @param token token
     * @param cpi cpi
     */
    fun getManagerList(
        uid: String,
        token: String,
        cpi: String
    ): Observable<CommonListResult<MangerModel>> = SimpleDataSource {
        // Unlike the group-management calls, this one sends a token instead of adminUid, command
        // or type.
        apiService.getManagerList(
            uid,
            token,
            cpi
        ).listOnlyFilterHttpCode()
    }.load()

    /**
     * 控制主播开启回开启房管
     */
    fun groupadmin(
        uid: String,
        type: String,
        adminUid: String,
        cpi: String
    ): Observable<CommonParseModel<CommonModel>> = SimpleDataSource {
        // Pairs with groupadminList: same fields and path, but the reply is read as a single
        // CommonModel.
        apiService.groupadmin(
            uid,
            type,
            adminUid,
            cpi
        ).onlyFilterHttpCode()
    }.load()


    /**
     * 获取管理列表
     */
    fun groupadminList(
        uid: String,
        type: String,
        adminUid: String,
        cpi: String
    ): Observable<CommonListResult<MangerModel>> = SimpleDataSource {
        apiService.groupadminList(
            uid,
            type,
            adminUid,
            cpi
        ).listOnlyFilterHttpCode()
    }.load()
}
