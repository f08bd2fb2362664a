/*
 * Fetches a room's member list through MemberListService inside a SimpleDataSource. The reply goes
 * through listOnlyFilterHttpCode, and the result keeps the CommonListResult type.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.live.MamberModel
import com.galmeto.base.ext.listOnlyFilterHttpCode

import io.reactivex.Observable

class MemberListReposity:BaseReposity<MemberListService>(){
    fun getMemberList(rid:String,cpi:String,uid:String,is_list:String):Observable<CommonListResult<MamberModel>> =
        SimpleDataSource { listOnlyFilterHttpCode(apiService.getMemberList(rid, cpi, uid, is_list)) }.asObservable()
}
