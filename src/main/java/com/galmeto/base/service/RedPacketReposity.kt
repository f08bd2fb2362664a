/*
 * Gives callers the red packet operations for a live room: listing, sending, snatching, reading
 * prize records and reading config, each as an Observable built from one RedPacketService call.
 * Every method wraps its call in a new SimpleDataSource and returns load(). The list call goes
 * through listOnlyFilterHttpCode and keeps CommonListResult. All other calls go through
 * onlyFilterHttpCode and keep the CommonParseModel wrapper, unlike filterHttpCode in the prop
 * repository, so callers must unwrap the model themselves.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.GetRedModel
import com.galmeto.base.bean.RedConfigModel
import com.galmeto.base.bean.RedPacketModel
import com.galmeto.base.bean.RedPacketRecordModel
import com.galmeto.base.bean.SendPacketModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.listOnlyFilterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode
import io.reactivex.Observable

open class RedPacketReposity:BaseReposity<RedPacketService>() {

    fun getRedList(uid:String,token:String,live_id:String): Observable<CommonListResult<RedPacketModel>> {
        return SimpleDataSource<CommonListResult<RedPacketModel>>(
            remoteQuest = {
                apiService.getRedList(uid,token,live_id).listOnlyFilterHttpCode()
            }).load()
    }

    fun getRedRecord(uid:String,token:String,red_id:String): Observable<CommonParseModel<RedPacketRecordModel>> {
        return SimpleDataSource<CommonParseModel<RedPacketRecordModel>>(
            remoteQuest = {
                apiService.getRedRecord(uid,token,red_id).onlyFilterHttpCode()
            }).load()
    }
    /**
     * amount, number and red_type are passed on as strings with no parsing or checks, so their
     * format is whatever the caller supplies.
     */
    fun sendRedPacket(uid: String,token:String,amount:String,number:String,red_type:String,live_id:String): Observable<CommonParseModel<SendPacketModel>> {
        return SimpleDataSource<CommonParseModel<SendPacketModel>>(
            remoteQuest = {
                apiService.sendRedPacket(uid,token,amount,number,red_type,live_id).onlyFilterHttpCode()
            }).load()
    }   
    fun getRedConfig(uid:String): Observable<CommonParseModel<RedConfigModel>> {
        return SimpleDataSource<CommonParseModel<RedConfigModel>>(
            remoteQuest = {
                apiService.getRedConfig(uid).onlyFilterHttpCode()
            }).load()
    }
    /**
     * live_id and red_id are passed in the same order as the service parameters. Swapping them
     * here would send each value under the other field name.
     */
    fun snatchRed(uid: String,token:String,live_id:String,red_id:String): Observable<CommonParseModel<GetRedModel>> {
        return SimpleDataSource<CommonParseModel<GetRedModel>>(
            remoteQuest = {
                apiService.snatchRed(uid,token,live_id,red_id).onlyFilterHttpCode()
            }).load()
    }
}
