/*
 * Carries per-activity helpers for a FinalActivity: theme switching from a Theme annotation, a
 * lazily built PermissionHelper, pausing and resuming image loads, and RxJava lifecycle binding.
 * The host is held only weakly, and most methods that touch it first call assertHostValid, which
 * throws once the activity has been collected. Streams wrapped by bindUntilEvent(ON_DESTROY) end
 * only when the host calls onDestroy here, which pushes that event into the shared subject.
 */
package com.galmeto.base

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.quararen.frame.FinalActivity
import com.quararen.frame.theme.Theme
import com.quararen.frame.theme.ThemeHelper
import com.quararen.imageloader.ImageLoader
import com.quararen.logger.LogUtil
import com.quararen.permission.PermissionHelper
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference

/**
 * Activity代理类
 */
class ActivityProxyImpl(host: FinalActivity) : IActivityProxy {


    private val mHost: WeakReference<FinalActivity> = WeakReference(host)


    private fun assertHostValid() {
        if (mHost.get() != null) {
            return
        }
        throw IllegalArgumentException("host lost")
    }

    /**
     * A PublishSubject does not replay, so a stream bound after an event was emitted waits for
     * that event's next emission.
     */
    private val lifecycleSubject: PublishSubject<Lifecycle.Event> = PublishSubject.create()

    @CheckReturnValue
    override fun <T : Any?> bindUntilEvent(lifeCycleEvent: Lifecycle.Event): IActivityProxy.LifecycleTransformer<T> {
        // Only the requested event passes the filter, so binding to ON_DESTROY ignores pause or
        // stop events.
        val compareLifecycleObservable = lifecycleSubject.filter { it == lifeCycleEvent }
        return IActivityProxy.LifecycleTransformer(compareLifecycleObservable)
    }

    override fun changeTheme() {
        assertHostValid()
        val status = mHost.get()!!.javaClass
        val isDef = status.isAnnotationPresent(Theme::class.java)
        if (!isDef) {
            return
        }
        status.getAnnotation(Theme::class.java)?.let {
            val color = ThemeHelper.getInstance().getColor(it.value, mHost.get()?.packageName)
            // A value of 0 from ThemeHelper leaves the current theme unchanged.
            if (color != 0) {
                mHost.get()?.setTheme(color)
            }
        }
    }

    override val permissionHelper: PermissionHelper by lazy {
        // Built on first access from the host at that moment; it requires the host to still exist
        // and to be a FragmentActivity, or the cast throws.
        PermissionHelper(mHost.get() as FragmentActivity)
    }

    fun onDestroy() {
        lifecycleSubject.onNext(Lifecycle.Event.ON_DESTROY)
    }

    fun onPause() {
        assertHostValid()
        // Image requests tied to this activity are cancelled on pause and resumed in onResume.
        ImageLoader.cancel(mHost.get())
        LogUtil.d("onPause: ${mHost.get()!!.javaClass}")

    }

    fun onResume() {
        assertHostValid()
        ImageLoader.resume(mHost.get())
        LogUtil.d("onresume: ${mHost.get()!!.javaClass}")

    }

    fun onStart() {
        LogUtil.d("onStart: ${mHost.get()!!.javaClass}")

    }

    /**
     * Both overrides only delegate to the interface defaults, which register or unregister at most
     * once.
     */
    override fun registerEventBus(any: Any) {
        super.registerEventBus(any)
    }

    override fun unregisterEventBus(any: Any) {
        super.unregisterEventBus(any)
    }
}
