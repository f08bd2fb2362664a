/*
 * Logs one fixed warning through LogUtil on error; the throwable, nullable here, is not read.
 */
package com.calrovel.live.room.viewmodel

import com.quararen.logger.LogUtil
import io.reactivex.functions.Consumer

object LiveRoomViewModelGetTasksListError: Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        LogUtil.w("获取每日任务列表失败")
    }

}
