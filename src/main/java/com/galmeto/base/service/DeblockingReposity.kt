/*
 * Sends a room password check through DeblockingService, wrapped in SimpleDataSource.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

open class DeblockingReposity:BaseReposity<DeblockingService>(){
    /**
     * 密码解锁
     *  uid         =       用户UID
     *  token       =       token
     *  password    =       解锁密码
     *  rid         =       房间id
     */
    fun checkPsd(uid:String,token:String,password:String,rid:String):Observable<CommonParseModel<Any>>{
        return SimpleDataSource {
            // The arguments go to checkPsd in the same order (uid, token, password, rid), and
            // onlyFilterHttpCode is applied before load().
            apiService.checkPsd(uid,token,password,rid).onlyFilterHttpCode()
        }.load()
    }
}
