/*
 * Counts down in one-second steps through a Handler on the looper of the creating thread, and
 * reports each step and the end to an optional listener. start sends the first message.
 * handleMessage reports millis and then either subtracts 1000 and reposts after a second or, once
 * millis reaches zero or below, schedules onFinish 500 ms later. As a lifecycle observer it hides
 * ticks from the listener between pause and resume, and drops pending ticks on destroy; the count
 * itself keeps running while paused.
 */
package com.galmeto.base.utils

import android.os.Handler
import android.os.Message
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * The type Time to count.
 */
class TimeCountUtil(val millisInFuture :Long  )  : LifecycleObserver {
    val WHAT = 102
     var timeCountUtilListener:TimeCountUtilListener? = null
    private var isPause = false
    var millis:Long = millisInFuture
    var isCountDownTimering = false
        private set
    /**
     * Handler() binds to the looper of the constructing thread, so this object must be created on
     * a looper thread. With millisInFuture 3000 it reports 3000, 2000, 1000 and 0 one second
     * apart, then finishes 500 ms after the 0 tick.
     */
    private val handler = object : Handler(){
        override fun handleMessage(msg: Message) {
            if (msg.what == WHAT){
                onTick(millis)
                if (millis <=0){
                    isCountDownTimering = false
                    removeMessages(WHAT)
                    postDelayed(object :Runnable{
                        override fun run() {
                            onFinish()
                        }
                    },500)
                }else{
                    millis-=1000
                    sendEmptyMessageDelayed(WHAT,1000)
                }

            }
        }
    }
     /**
      * This neither starts nor stops the count. After a finish, millis stays at 0 or below, so
      * call this before start or the next run ticks once and ends.
      */
     fun resetMillis(millis:Long = millisInFuture){
        this.millis = millis
    }
    private fun startSchedule(){
        handler.sendEmptyMessage(WHAT)
    }

    /**
     * Cancel.
     */

    fun cancel(){
        // millis is kept where it stopped, so a later start continues from there unless
        // resetMillis is called.
        handler.removeMessages(WHAT)
        isCountDownTimering = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(){
        handler.removeMessages(WHAT)
    }


    fun onFinish(){
        handler.removeMessages(WHAT)
        isCountDownTimering = false
        timeCountUtilListener?.onFinish()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(activity: LifecycleOwner) {
        isPause = false
    }


    fun onTick(millisUntilFinished: Long) {
        // Set even while paused, since ticks keep being scheduled; only the listener call is
        // skipped.
        isCountDownTimering = true
        if (isPause) return
        timeCountUtilListener?.onTick(millisUntilFinished)
        Log.d("onTick", "onTick $millisUntilFinished")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause(activity: LifecycleOwner) {
        isPause = true
    }

    interface TimeCountUtilListener{
        fun onTick(millisUntilFinished: Long)
        fun onFinish()
    }

    fun start() {
        // Prevents a second chain of messages, which would make the count drop twice per second.
        if (isCountDownTimering){
            return
        }
        isCountDownTimering = true
        startSchedule()
    }


}
