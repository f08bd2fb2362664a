/*
 * Contract for the activity helper: permission access, theme change and a lifecycle-bound RxJava
 * transformer, plus default EventBus methods that check registration first, so a repeated register
 * or unregister call does nothing.
 */
package com.galmeto.base

import androidx.lifecycle.Lifecycle
import com.quararen.permission.PermissionHelper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import org.greenrobot.eventbus.EventBus

interface IActivityProxy {
    val permissionHelper: PermissionHelper
    fun <T> bindUntilEvent(lifeCycleEvent: Lifecycle.Event): LifecycleTransformer<T>
    fun changeTheme()
    class LifecycleTransformer<T>(internal val observable: Observable<*>) : ObservableTransformer<T, T> {
        override fun apply(upstream: Observable<T>): ObservableSource<T> {
            // takeUntil completes the upstream and disposes its subscription as soon as the given
            // observable emits, e.g. the filtered ON_DESTROY event.
            return upstream.takeUntil(observable)
        }
    }

    fun registerEventBus(any: Any) {
        if (!EventBus.getDefault().isRegistered(any)) {
            EventBus.getDefault().register(any)
        }
    }

    fun unregisterEventBus(any: Any) {
        if (EventBus.getDefault().isRegistered(any)) {
            EventBus.getDefault().unregister(any)
        }
    }
}
