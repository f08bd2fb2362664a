/*
 * Fetches the user's level through MineLevelService, passing the reply through onlyFilterHttpCode
 * inside a SimpleDataSource. The result stays wrapped in CommonParseModel, so callers read
 * MineLevelModel out of the wrapper themselves.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.MineLevelModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

class MineLevelReposity:BaseReposity<MineLevelService>(){
    fun getMineLevel(uid:String,token:String):Observable<CommonParseModel<MineLevelModel>> =
        SimpleDataSource { onlyFilterHttpCode(apiService.getMineLevel(uid, token)) }.asObservable()
}
