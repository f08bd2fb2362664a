/*
 * Ties a push view to an androidx lifecycle. Once it is registered as an observer, the owner's
 * pause and resume pause and resume the push, and destroy stops it.
 */
package com.quararen.lifcycleliveav.pushplayer

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

open class LifecycleTXPusher(context: Context, mAttributeSet: AttributeSet?) :
    TXPushPlayerExt(context,mAttributeSet), LifecycleObserver {

    constructor(context: Context) : this(context,mAttributeSet = null)

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(){
        Log.d("TXPusher","ON_DESTROY")
        // stop also removes every child view and drops all controllers, so this instance is not
        // reused after destroy.
        stop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(owner: LifecycleOwner){
        Log.d("TXPusher","ON_PAUSE")
        // Has no effect unless a push has been started.
        pause()

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner){
        Log.d("TXPusher","ON_RESUME")
        resume()
    }
}
