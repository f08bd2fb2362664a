/*
 * Runs one round of a timed betting game and the data around it. PropReposity calls fetch props,
 * shop items, the server's round second, results and bet outcomes, and the results go out through
 * LiveData fields. startCountdown runs a one-second Timer over the shared seconds counter. Its
 * events arrive on the main thread, set process and notify the ProcessListener when a phase
 * boundary is reached. Once seconds passes 59 the round loops: the counter returns to zero, the
 * server second is fetched again and the countdown restarts. loadGameStart seeds the chip lists
 * and the starting second.
 */
package com.calrovel.live.game

import android.annotation.SuppressLint
import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.renovace2.RenovaceException
import com.calrovel.live.game.enums.ProcessEnum
import com.calrovel.live.model.base.CommonModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.game.GameStartModel
import com.galmeto.base.bean.game.MyPropModel
import com.galmeto.base.bean.game.MyShopModel
import com.galmeto.base.bean.game.WinResultModel
import com.galmeto.base.bean.game.betModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.PropReposity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Timer
import java.util.TimerTask

class PropViewModel(application: Application) : BaseViewModel(application) {

    val propList by lazy {
        MutableLiveData<MyPropModel>()
    }
    val shopList by lazy {
        MutableLiveData<CommonListResult<MyShopModel>>()
    }
    val sgsecondErrorModel by lazy {
        MutableLiveData<String>()
    }
    val betPropModel by lazy {
        MutableLiveData<betModel>()
    }

    val betRrrorModel by lazy {
        MutableLiveData<CommonModel>()
    }
    val winResultModel by lazy {
        MutableLiveData<WinResultModel>()
    }
    /**
     * Each map carries "camp" and "prid" for one chip to place, filled one unit at a time by
     * sendChipBets.
     */
    val putPropModel by lazy {
        MutableLiveData<HashMap<String, String>>()
    }
    val updateTimeModel by lazy {
        MutableLiveData<String>()
    }

    /**
     * Current second within the round; the Timer thread advances it each tick, the main-thread
     * handlers reset or read it.
     */
    var seconds: Int = 0
    /**
     * Only one Timer is meant to tick at a time: each countdown start cancels the previous one
     * before creating its own.
     */
    private var timer: Timer? = null

    // 存储芯片发送的 List<List<GameStartModel.ChipBean>>
    private var chipList: List<List<GameStartModel.ChipBean>>? = null
    // 准备
    private val prepareStart = 0
    // 押注
    private val betStart = 3
    // 开奖准备
    private val lotteryPrepareStart = 53
    // 开奖开始
    private val lotteryStart = 56
    /**
     * Phase last announced to the listener; the constants above split a round into 0–2 prepare,
     * 3–52 bet, 53–55 lottery wait and 56–59 lottery, after which the timer loops.
     */
    var process = ProcessEnum.PREPARE
    // 监听器
    private lateinit var listener: ProcessListener

    /**
     * The list at index 0 belongs to camp 1, index 1 to camp 2, and so on. Only updateProcess
     * calls this, when it lands in the bet phase, so chips are not sent on the timer's own BET
     * event.
     */
    private fun dispatchChips(){
        if (chipList != null && chipList!!.isNotEmpty()) {  // 有芯片数据
            for (index in chipList!!.indices) {
                if (chipList!![index].isEmpty()) continue   // 芯片列表为空不发送
                sendChipBets(chipList!![index], index + 1)  // 发送芯片，camp从1开始，所以index + 1
            }
        }
    }

    /**
     * 获取通用道具
     * */
    @SuppressLint("CheckResult")
    fun loadProps() {
        getRepository(PropReposity::class.java)
            .getPropData(UserInfoManager.userIdtoString)
            .subscribe({
                // A 1 is inserted as the first entry of multi before publishing, so observers
                // always see it at position 0.
                it.multi.add(0, 1)
                propList.value = it
            }, {
                showToastLiveData.value = it.message
                LogUtil.e("获取道具列表失败")
            })
    }

    /**
     * 获取服务器的sgsecond
     * */
    @SuppressLint("CheckResult")
    fun loadSecondTimes() {
        getRepository(PropReposity::class.java)
            .getSgsecond(UserInfoManager.userIdtoString)
            .subscribe({
                val serverSecond = it?.sgsecond
                Log.d("sssss", "times=" + seconds + "    " + serverSecond)
                if (serverSecond != null) {
                    // The countdown restarts only when the server's second differs from the local
                    // counter; an equal value leaves the running timer alone, and a null value
                    // changes nothing.
                    if (seconds != serverSecond) {       // 第一次进来seconds = 0
                        startCountdown(serverSecond)
                        Log.d("sssss", "服务器time=" + serverSecond)
                    }
                }
            }, {
                sgsecondErrorModel.value = it.message
            })
    }

    /**
     * 获取商店列表
     * */
    @SuppressLint("CheckResult")
    fun loadShop() {
        getRepository(PropReposity::class.java)
            .getShopData(UserInfoManager.userIdtoString)
            .subscribe({
                shopList.value = it
            }, {
                showToastLiveData.value = it.message
                LogUtil.e("获取财神小礼失败")
            })
    }

    /**
     * 获得中奖信息
     * */
    @SuppressLint("CheckResult")
    fun loadWinResult() {
        getRepository(PropReposity::class.java)
            .getWinResult(UserInfoManager.userIdtoString)
            .subscribe({
                winResultModel.value = it
            }, {
                // Only RenovaceException failures reach the UI, wrapped as a CommonModel in the
                // same betRrrorModel that placeBet uses; any other error is dropped.
                if (it is RenovaceException) {
                    val data = CommonModel()
                    data.code = it.code.toString()
                    data.message = it.message
                    betRrrorModel.value = data
                }
            })
    }

    /**
     * Maps any starting second to its phase, unlike the timer, which announces a phase only when
     * seconds hits a boundary exactly. For example time 20 falls in 3 until 53, so process becomes
     * BET and the chips are sent; time 57 gives LOTTERY and fetches the result. Negative times
     * match no branch.
     */
    private fun updateProcess(time: Int) {
        when {
            time in prepareStart until betStart -> {    // 准备
                process = ProcessEnum.PREPARE
                listener?.onProcessChanged(process)
            }

            time in betStart until lotteryPrepareStart -> { // 下注
                process = ProcessEnum.BET
                dispatchChips()
                listener?.onProcessChanged(process)
            }

            time in lotteryPrepareStart until lotteryStart -> { // 开奖等待
                process = ProcessEnum.LOTTERYPREPARE
                listener?.onProcessChanged(process)
            }

            time >= lotteryStart -> {   // 开奖
                process = ProcessEnum.LOTTERY
                listener?.onProcessChanged(process)
                loadWinResult()
            }
        }
    }


    /**
     * 开始游戏游标倒计时
     * */
    @SuppressLint("CheckResult")
    fun startCountdown(time: Int) {
        seconds = time
        // The Timer is created inside the emitter block, so it starts when subscribe runs at the
        // end of this chain; the task fires at once and then every 1000 ms on the Timer's own
        // thread.
        Observable.create<ProcessEnum> { emitter ->
            timer?.cancel()
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    // Each tick up to 59 emits COUNTDOWN, plus a phase event when seconds equals a
                    // boundary; from 60 on only LOOP is emitted.
                    if (seconds <= 59){
                        Log.d("sssss", "time=" + seconds)
                        // 每秒发射一次倒计时
                        emitter.onNext(ProcessEnum.COUNTDOWN)
                        when (seconds) {
                            prepareStart -> emitter.onNext(ProcessEnum.PREPARE)
                            betStart -> emitter.onNext(ProcessEnum.BET)
                            lotteryPrepareStart -> emitter.onNext(ProcessEnum.LOTTERYPREPARE)
                            lotteryStart -> emitter.onNext(ProcessEnum.LOTTERY)
                        }
                    }else{
                        //发射最后一秒
                        emitter.onNext(ProcessEnum.LOOP)
                    }
                    // The counter advances after emitting, so the tick at seconds = 3 announces
                    // BET and leaves seconds at 4.
                    seconds++
                }
            }, 0, 1000)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    ProcessEnum.COUNTDOWN -> {  // 更新剩余时间
                        // Shows seconds left before the lottery wait, e.g. seconds 10 gives "43秒";
                        // seconds is read at delivery on the main thread.
                        updateTimeModel.value = (lotteryPrepareStart - seconds).toString() + "秒"
                    }

                    ProcessEnum.PREPARE -> {    // 准备
                        Log.d("sssss", "准备" + "   thread=" + Thread.currentThread().name)
                        process = ProcessEnum.PREPARE
                        listener?.onProcessChanged(process)
                    }

                    ProcessEnum.BET -> {    // 下注
                        Log.d("sssss", "下注" + "   thread=" + Thread.currentThread().name)
                        process = ProcessEnum.BET
                        listener?.onProcessChanged(process)
                    }

                    ProcessEnum.LOTTERYPREPARE -> { // 开奖等待
                        Log.d("sssss", "开奖等待" + "   thread=" + Thread.currentThread().name)
                        process = ProcessEnum.LOTTERYPREPARE
                        listener?.onProcessChanged(process)
                    }

                    ProcessEnum.LOTTERY -> {    // 开奖
                        Log.d("sssss", "开奖" + "   thread=" + Thread.currentThread().name)
                        process = ProcessEnum.LOTTERY
                        listener?.onProcessChanged(process)

                        loadWinResult()
                    }

                    ProcessEnum.LOOP -> {
                        // Zeroing seconds makes the next round start with PREPARE.
                        // startCountdown(0) cancels the old timer and starts a fresh one; the
                        // loadSecondTimes reply can restart it at the server's second if that
                        // differs from the local counter.
                        seconds = 0
                        process = ProcessEnum.LOOP
                        listener?.onProcessChanged(process)

                        loadSecondTimes()   // 重新获取游标轮训
                        startCountdown(0)
                    }
                }
            }
    }

    @SuppressLint("CheckResult")
    fun loadGameStart() {
        getRepository(PropReposity::class.java)
            .gameStart(UserInfoManager.userIdtoString)
            .subscribe({
                // A null body or second skips the start entirely, leaving chips and countdown
                // untouched.
                val time = it?.sgsecond?.toInt()
                if (time != null) {
                    // 芯片列表
                    chipList = it?.chip
                    // 倒计时
                    startCountdown(time)
                    // Needed after startCountdown because the timer announces phases only on exact
                    // boundaries; without it, joining at second 20 would report no phase and send
                    // no chips until the next round.
                    updateProcess(time)
                }
            }, {
                showToastLiveData.value = it.message
            })
    }


    override fun onCleared() {
        seconds = 0
        // Cancelling stops the background ticks once the ViewModel is gone.
        timer?.cancel()
        super.onCleared()
    }

    /**
     * 下注
     * */
    @SuppressLint("CheckResult")
    fun placeBet(camp: Int, prid: Int, multi: Int, num: Int) {
        getRepository(PropReposity::class.java)
            .betProp(UserInfoManager.userIdtoString, camp, prid, multi, num)
            .subscribe({
                // The request's camp and num are copied onto the response so observers know which
                // camp and amount the result belongs to.
                it.camp = camp
                it.num = num
                betPropModel.value = it
            }, {
                if (it is RenovaceException) {
                    val data = CommonModel()
                    data.code = it.code.toString()
                    data.message = it.message
                    betRrrorModel.value = data
                }
            })

    }

    /**
     * 发送芯片下注
     * */
    private fun sendChipBets(list: List<GameStartModel.ChipBean>, camp: Int) {
        // 复制列表
        val listc = list.toList()
        // 已发送的总次数
        var sent = 0
        for (i in listc.indices) {
            var chipCount = listc[i].num.toInt()
            if (chipCount < 1)     // 数量不足一个时跳过
                continue
            var count = 0
            // Each unit of num becomes one map on putPropModel. Both limits end the whole method,
            // not just this chip: a chip with num 50 sends 40 maps and returns, skipping later
            // chips. Across chips, the sent check lets at most 41 through per camp, e.g. 30 then
            // 11 of a second chip.
            while (++count <= chipCount) {   // 按数量发送，超过40次后停止
                if (sent > 40)
                    return
                if (count > 40)
                    return
                sent++
                val map = HashMap<String, String>()
                map["camp"] = camp.toString()
                map["prid"] = listc[i].prid
                putPropModel.value = map
            }
        }
    }
    /**
     * 设置监听器
     */
    fun setListener(listener: ProcessListener) {
        // Must be called before any phase change is reported, since listener is lateinit and is
        // read on every transition.
        this.listener = listener
    }
    /**
     * 监听器接口
     */
    interface ProcessListener {
        /**
         * Called on each phase transition, including LOOP at the end of a round; calls from the
         * timer arrive on the main thread.
         */
        fun onProcessChanged(processEnum: ProcessEnum)
    }
}
