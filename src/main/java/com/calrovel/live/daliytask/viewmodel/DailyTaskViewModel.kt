/*
 * Loads a user's daily tasks from DailyTaskReposity, splits them into a normal-user list and a VIP
 * list, sets each task's progress percentage, sorts both and publishes them through LiveData. It
 * also claims a task's coin reward. normolList and vipList are lateinit and are only assigned
 * inside dataDispose, so they can be read only after a successful load.
 */
package com.calrovel.live.daliytask.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.calrovel.live.utils.Utility
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.DetailTaskModel
import com.galmeto.base.bean.live.NewDailyTaskModel
import com.galmeto.base.service.DailyTaskReposity
import io.reactivex.functions.Consumer
import java.util.ArrayList
import java.util.Collections

class DailyTaskViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Each load replaces both lists with new instances, and the same instances are posted to
     * normoltaskList and viptaskList.
     */
    lateinit var normolList: ArrayList<DetailTaskModel>
    lateinit var vipList: ArrayList<DetailTaskModel>


    val taskList by lazy {//任务列表数据
        MutableLiveData<CommonParseModel<NewDailyTaskModel>>()
    }

    val normoltaskList by lazy {//普通用户任务列表数据
        MutableLiveData<ArrayList<DetailTaskModel>>()
    }

    val viptaskList by lazy {//vip用户任务列表数据
        MutableLiveData<ArrayList<DetailTaskModel>>()
    }

    val getTaskCoin by lazy { //领取任务完成 奖励金币接口
        MutableLiveData<Any?>()
    }

    val isHaveNewTask by lazy {//是否有可领取金币的任务
        MutableLiveData<Boolean>()
    }

    @SuppressLint("CheckResult")
    fun loadDailyTasks(uid: String) {
        // On success only the response's data reaches dataDispose. On failure the throwable's
        // message is posted to the toast LiveData.
        getRepository(DailyTaskReposity::class.java)
                .getDailyTasks(uid)
                .subscribe(Consumer<CommonParseModel<NewDailyTaskModel>> { t ->
                    dataDispose(t.data)
                },
                        Consumer { t ->
                            showToastLiveData.postValue(t.message)
                            LogUtil.w("获取每日任务列表失败")
                        })
    }

    private fun dataDispose(model: NewDailyTaskModel) {

        //普通用户 任务数据展示
        normolList = arrayListOf()
        vipList = arrayListOf()
        // This starts as false and is set to true for every task with status 1. postValue only
        // delivers the latest pending value, so observers end up seeing true if any task had
        // status 1.
        isHaveNewTask.postValue(false)
        for (detailTaskModel in model.getUser()) {
            val ratio = Utility.formatRatio(detailTaskModel.getNowNum(), detailTaskModel.getNeed()).toDouble()
            // The ratio is capped at 1 before scaling, and the result is truncated. For example,
            // 0.456 gives 45, and 1.5 gives 100.
            detailTaskModel.setProgress(((if (ratio > 1.toDouble()) 1.toDouble() else ratio) * 100).toInt())


            if (detailTaskModel.getStatus() == 1) isHaveNewTask.postValue(true)
            normolList.add(detailTaskModel)
        }
        // Positive statuses come first in ascending order and status 0 comes last, so statuses [0,
        // 2, 1] become [1, 2, 0]. Collections.sort is stable, so tasks with equal statuses keep
        // the server's order.
        Collections.sort(normolList, object : Comparator<DetailTaskModel> {
            override fun compare(o1: DetailTaskModel, o2: DetailTaskModel): Int {
                //status 大于 0 的按 status 升序排在前面，status 为 0 的排在最后
                if (o1.getStatus() == 0 && o2.getStatus() > 0) return 1
                if (o1.getStatus() > 0 && o2.getStatus() == 0) return -1
                if (o1.getStatus() > o2.getStatus()) return 1
                return if (o1.getStatus() < o2.getStatus()) -1 else 0
            }
        })
        normoltaskList.postValue(normolList)
        // The VIP tasks go through the same progress, status-1 and sorting rules as the normal
        // list.
        for (detailTaskModel in model.getVipUser()) {
            val ratio = Utility.formatRatio(detailTaskModel.getNowNum(), detailTaskModel.getNeed()).toDouble()
            detailTaskModel.setProgress(((if (ratio > 1.toDouble()) 1.toDouble() else ratio) * 100).toInt())

            if (detailTaskModel.getStatus() == 1) isHaveNewTask.postValue(true)
            vipList.add(detailTaskModel)
        }
        Collections.sort(vipList, object : Comparator<DetailTaskModel> {
            override fun compare(o1: DetailTaskModel, o2: DetailTaskModel): Int {
                //status 大于 0 的按 status 升序排在前面，status 为 0 的排在最后
                if (o1.getStatus() == 0 && o2.getStatus() > 0) return 1
                if (o1.getStatus() > 0 && o2.getStatus() == 0) return -1
                if (o1.getStatus() > o2.getStatus()) return 1
                return if (o1.getStatus() < o2.getStatus()) -1 else 0
            }
        })
        viptaskList.postValue(vipList)
    }


    @SuppressLint("CheckResult")
    fun claimTaskCoin(uid: String, taskId: String) {
        // The whole response model is posted to getTaskCoin unchanged, while errors follow the
        // same toast-and-log path as loadDailyTasks.
        getRepository(DailyTaskReposity::class.java)
                .getTaskCoin(uid, taskId)
                .subscribe(Consumer<CommonParseModel<Any>> { t ->
                    getTaskCoin.postValue(t)
                },
                        Consumer { t ->
                            showToastLiveData.postValue(t.message)
                            LogUtil.w("领取金币失败")
                        })
    }

}
