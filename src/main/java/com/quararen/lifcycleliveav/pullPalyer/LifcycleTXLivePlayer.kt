/*
 * Ties a TXLivePlayerExt to an androidx Lifecycle once it is added as an observer: stop pauses
 * playback, the next resume restarts it, and destroy tears it down. The pausedByStop flag makes
 * resume undo only pauses that stop made, so a pause the app made itself survives a trip to the
 * background. setNeedPauseOnStop(false) keeps playback running while stopped.
 */
package com.quararen.lifcycleliveav.pullPalyer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

/**
 * 简单的将生命周期绑定到播放器上
 */
@NBSInstrumented
open class LifcycleTXLivePlayer : TXLivePlayerExt, LifecycleObserver {
    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(
        context,
        attributeSet
    )

    /**
     * Read by onStop at each stop, so changing it affects only later stops.
     */
    private var needPauseOnStop = true;
    /**
     * True between a stop-triggered pause and the next onResume.
     */
    private var pausedByStop = false
    
    fun isNeedPauseOnStop(): Boolean {
        return needPauseOnStop
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Clears the controllers and stops playback, so no controller hears about it afterwards.
        destroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume() {
        // Example: stop then resume calls pause then resume, while a resume with no prior stop
        // does nothing.
        if (pausedByStop) {
            pausedByStop = false
            resume()
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onStop() {
        if (needPauseOnStop) {
            pausedByStop = true
            pause()
        }

    }

    fun setNeedPauseOnStop(needPause: Boolean) {
        needPauseOnStop = needPause
    }

    /**
     * This override has its own map, separate from the base class's private one, and both methods
     * below use only this one.
     */
    private var viewCache: HashMap<Int, View?>? = null
    override fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = java.util.HashMap()
        }
        // A cached null counts as a miss, so an id that is not found is looked up again on every
        // call.
        var view = viewCache?.get(id)
        if (view == null) {
            view = findViewById<View?>(id)
            viewCache?.put(id, view)
        }
        return view
    }

    override fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }
}
