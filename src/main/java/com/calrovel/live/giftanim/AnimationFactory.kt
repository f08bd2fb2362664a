/*
 * Queues gift animation models and hands them to a shared list of gift views from a lazily started
 * background coroutine. enqueue offers a model and starts the coroutine. The loop first gives each
 * model to a showing view with the same gift, otherwise to an idle view, and retries the same
 * model every 100 ms until a view takes it. onDestroy runs on the lifecycle's ON_DESTROY: it sets
 * a volatile flag, cancels the job, resets the views and empties the list. The loop and onDestroy
 * synchronize on the list itself.
 */
package com.calrovel.live.giftanim

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.galmeto.base.bean.live.GiftAnimationModel

import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 动画工厂
 *
 * @param giftViews 送礼动画view
 */
class AnimationFactory(private val giftViews: MutableList<IGiftView>): LifecycleObserver {
    //队列容量
    private val queueCapacity = 500
    //每次循环的间隔延时
    private val delayMillis = 100.toLong()
    //线程是否需要结束
    @Volatile private var isDestroyed = false
    //用于缓冲动画队列
    private val animationQueue = ArrayBlockingQueue<GiftAnimationModel>(queueCapacity)
    //动画队列工作
    private val job = GlobalScope.launch (Dispatchers.Default, start = CoroutineStart.LAZY){
        //不断取出礼物模型
        var nextModel = animationQueue.poll() ?: return@launch
        // If the queue was empty when the coroutine began, the block has already returned, so the
        // loop always starts with a model in hand.
        while (true) {
            if (isDestroyed) return@launch
            var isHandle = false
            synchronized(giftViews) {
            //查找已经在做动画的view
            for (giftView in giftViews) {
                if (!giftView.isShowing()) continue
                if (giftView.isSameGift(nextModel)) {
                    giftView.show(nextModel)
                    isHandle = true
                    break
                }
            }
            //未找到，查找其它要显示的View
            if (!isHandle) {
                // In the second pass, an idle view takes any gift, while a showing view takes only
                // a gift that matches its current one, so a busy view is never switched to a
                // different gift.
                for (giftView in giftViews) {
                    //正在显示的View只接收相同的礼物，空闲的View直接显示
                    if (giftView.isShowing()) {
                        if (!giftView.isSameGift(nextModel)) continue
                    }
                    giftView.show(nextModel)
                    isHandle = true
                    break
                }
            }
            }
            // The delay is a suspension point, so cancelling the job from onDestroy can stop the
            // loop here as well as through the flag.
            delay(delayMillis)
            // A model that no view accepted is kept and retried on the next pass rather than
            // dropped.
            if (!isHandle) continue
            try {
                //取下一个动画
                var polled = animationQueue.poll(delayMillis, TimeUnit.MILLISECONDS)
                // Polls in 100 ms slices so the destroyed flag is checked between blocking waits.
                while (polled == null) {
                    if (isDestroyed) return@launch
                    polled = animationQueue.poll(delayMillis, TimeUnit.MILLISECONDS)
                }
                nextModel = polled
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 关闭
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        isDestroyed = true
        if (job.isActive) job.cancel()
        //清理资源
        releaseAll()
        synchronized(giftViews) { giftViews.clear() }
    }

    /**
     * 礼物放到队列中
     *
     * @param giftModel 礼物模型
     */
    fun enqueue(giftModel: GiftAnimationModel) {
        // offer returns without blocking and drops the model when the queue already holds 500.
        animationQueue.offer(giftModel)
        if (!job.isActive) job.start()
    }

    /**
     * 释放所有的动画视图
     */
    fun releaseAll(){
        // Drops pending models so none are shown after the views are reset.
        animationQueue.clear()
        giftViews.forEach {
            it.reset()
        }
    }

}
