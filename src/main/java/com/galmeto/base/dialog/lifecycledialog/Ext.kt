/*
 * Helpers that keep an observer list free of duplicates, notify each entry in insertion order, and
 * write gravity, size, offset and animation into a window's layout attributes.
 */
package com.galmeto.base.dialog.lifecycledialog

import android.view.Window
import android.view.WindowManager
import androidx.annotation.StyleRes

internal typealias NotifyItem<T> = (T) -> Unit

internal fun <T> MutableList<T>.addIfAbsent(outLifecycleObserver:T){
    if (this.contains(outLifecycleObserver).not()){
        add(outLifecycleObserver)
    }
}

internal fun <T> MutableList<T>.removeIfIn(outLifecycleObserver:T){
    if (this.contains(outLifecycleObserver)){
        remove(outLifecycleObserver)
    }
}

/**
 * Callbacks must not add or remove entries, because the list is iterated directly.
 */
internal fun <T> List<T>.notifyOutLifecycleObservers(notifyItem: NotifyItem<T>){
    this.forEach(notifyItem)
}


fun Window.applyGravityStyle(gravity: Int, @StyleRes resId:Int?=null,width:Int=WindowManager.LayoutParams.MATCH_PARENT
                             , height:Int= WindowManager.LayoutParams.WRAP_CONTENT, x:Int=0, y:Int = 0){
    val windowParams = this .attributes
    windowParams.gravity = gravity
    windowParams.width=width
    windowParams.height=height
    windowParams.x=x
    windowParams.y=y
    // The attributes are assigned back so the window applies them; the animation is set only when
    // resId is non-null.
    this.attributes =windowParams
    resId?.apply {setWindowAnimations(this@apply)}
}
