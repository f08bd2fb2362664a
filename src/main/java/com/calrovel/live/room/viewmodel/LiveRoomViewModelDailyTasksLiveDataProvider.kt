/*
 * Builds a new MutableLiveData wrapping DailyTasksModel in CommonParseModel; each invocation
 * yields a distinct instance, so holders must keep the one they observe.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.DailyTasksModel

/**
 * @description : 每日任务列表
 */
object LiveRoomViewModelDailyTasksLiveDataProvider:
    ()-> MutableLiveData<CommonParseModel<DailyTasksModel>> {
    override fun invoke(): MutableLiveData<CommonParseModel<DailyTasksModel>> {
        return MutableLiveData()
    }

}
