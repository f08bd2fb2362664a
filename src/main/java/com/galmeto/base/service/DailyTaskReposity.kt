/*
 * Two daily-task calls, one listing the tasks and one claiming a reward. Each wraps the matching
 * DailyTaskService method in SimpleDataSource, applies onlyFilterHttpCode and returns the
 * Observable from load().
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.NewDailyTaskModel
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

/**
 * 描述：每日任务
 */
open class DailyTaskReposity : BaseReposity<DailyTaskService>(){
    /*
    *   获得每日任务列表
    *   @param uid        //用户id
    *
    * */
    fun getDailyTasks(uid: String): Observable<CommonParseModel<NewDailyTaskModel>> {
        return SimpleDataSource {
            // Only uid is sent, and no token is passed with this request.
            apiService.getDailyTasks(uid).onlyFilterHttpCode()
        }.load()
    }

    /*
  *   用户每日任务奖励
  *   @param uid        //用户id
  *   @param task_id    //任务id
  *
  * */
    fun getTaskCoin(uid: String, task_id: String): Observable<CommonParseModel<Any>> {
        return SimpleDataSource {
            // task_id is passed to the service as the same string, unchanged.
            apiService.getTaskCoin(uid, task_id).onlyFilterHttpCode()
        }.load()
    }

}
