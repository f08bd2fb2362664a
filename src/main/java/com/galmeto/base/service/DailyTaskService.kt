/*
 * Retrofit interface for the daily task list and its reward claim. Both are form-encoded POSTs
 * under the q101 path, and their @Field names become the body keys.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.NewDailyTaskModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 描述：每日任务
 */
interface DailyTaskService {
    /**
     * The list reply is parsed into NewDailyTaskModel.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(filterCommonParseModel = false)
    @POST("/q101/myDailyTaskList")
    @FormUrlEncoded
    fun getDailyTasks(@Field("uid") uid: String): Observable<CommonParseModel<NewDailyTaskModel>>

    /**
     * Sends only uid and task_id, and the reply payload is Any.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @AutoApi(filterCommonParseModel = false)
    @POST("/q101/getDayTaskPrizeDo")
    @FormUrlEncoded
    fun getTaskCoin(@Field("uid") uid: String, @Field("task_id") task_id: String): Observable<CommonParseModel<Any>>
}
