/*
 * Base dialog fragment that inflates a layout chosen by the subclass, runs the subclass's setup
 * hooks, and applies window dim, gravity and cancelability. Chained apply/set methods either store
 * the dim value or forward settings to the gravity and cancelable handlers. show() replaces both
 * handlers with their createHandler() results before adding the fragment. In onCreate the handlers
 * held at that moment become lifecycle observers, and the gravity handler also joins a list that
 * receives onCreateView and onDestroyView from this fragment. Dismissal is reported to a default
 * listener, which is the host activity when no listener was set.
 */
package com.galmeto.base.dialog.lifecycledialog

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quararen.idialog.cancelable.BaseCancelableHandler
import com.quararen.idialog.cancelable.CanCancelHandler
import com.quararen.idialog.gravity.BaseDialogGravityHandler
import com.quararen.idialog.gravity.GravityEnum
import com.quararen.idialog.outlifecycle.OutLifecycleFragmentObserver

@NBSInstrumented
abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Callbacks a listener can receive; each has an empty default body, and the extra argument is
     * a new Any() when the caller leaves it out.
     */
    interface BaseDialogListener {
        fun onDialogPositiveClick(dialog: DialogFragment, any: Any = Any()) {}
        fun onDialogNegativeClick(dialog: DialogFragment, any: Any = Any()) {}
        fun onDismiss(dialog: DialogFragment, any: Any = Any()) {}
    }

    /**
     * Overrides keep the Any() default from the interface, so subclasses override only the
     * callbacks they need.
     */
    abstract class SimpleDialogListener : BaseDialogListener {
        override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {}
        override fun onDialogNegativeClick(dialog: DialogFragment, any: Any) {}
        override fun onDismiss(dialog: DialogFragment, any: Any) {}
    }

    /**
     * Value getViewLayoutId() returns to make onCreateView use the superclass's view creation
     * instead of inflating.
     */
    val INVALID_LAYOUT_ID = -1

    var dimAmount = -1f
    var baseDialogGravityHandler: BaseDialogGravityHandler = BaseDialogGravityHandler(this)
    var baseCancelableHandler: BaseCancelableHandler = CanCancelHandler(this)
    /**
     * Receivers of the onCreateView and onDestroyView calls this fragment forwards;
     * addOutLifecycleObservers keeps it free of duplicates.
     */
    val outLifecycleObservers = ArrayList<OutLifecycleFragmentObserver>()


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so init() can use the views inflated there.
        init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the handler objects held at this point; replacing the fields later does not
        // change which objects observe the lifecycle.
        lifecycle.addObserver(baseDialogGravityHandler)
        addOutLifecycleObservers(baseDialogGravityHandler)
        lifecycle.addObserver(baseCancelableHandler)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view= if (getViewLayoutId() != INVALID_LAYOUT_ID) {
            inflater.inflate(getViewLayoutId(), container, false)
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
        // Runs before the out-of-lifecycle observers hear onCreateView and before the view is
        // returned.
        createViewModelAndObserveLiveData()
        outLifecycleObservers.notifyOutLifecycleObservers {
            it.onCreateView(inflater, container, savedInstanceState)
        }
        return view
    }

    open fun createViewModelAndObserveLiveData(){}

    abstract fun getViewLayoutId(): Int

    abstract fun init()

    override fun onStart() {
        super.onStart()
        // A negative amount keeps the theme's default dim
        if (dimAmount>=0) {
            // Throws if the fragment has no dialog or window here. Example: applyDimAmount(0.5f)
            // stores 0.5, which passes the check and is written to the window.
            val window = this.dialog!!.window!!
            val windowParams = window.attributes
            windowParams.dimAmount = dimAmount
            window.attributes = windowParams
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        outLifecycleObservers.notifyOutLifecycleObservers {
            it.onDestroyView()
        }
        // Empties the list, including the gravity handler, so nothing is notified again until
        // onCreate adds the gravity handler back.
        removeAllOutLifecycleObservers()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reports dismissal with the default Any() argument; nothing is called when no listener is
        // set.
        mDefaultListener?.onDismiss(this)
    }


    fun addOutLifecycleObservers(outLifecycleFragmentObserver: OutLifecycleFragmentObserver) =
        outLifecycleObservers.addIfAbsent(outLifecycleFragmentObserver)


    fun removeOutLifecycleObservers(outLifecycleFragmentObserver: OutLifecycleFragmentObserver) =
        outLifecycleObservers.removeIfIn(outLifecycleFragmentObserver)

    fun removeAllOutLifecycleObservers() = outLifecycleObservers.clear()

    // Use the host activity as the default listener when none was set
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Only if the host activity implements the callback interface
        if (mDefaultListener == null && activity is BaseDialogListener) {
            mDefaultListener = activity
        }
    }


    var mDefaultListener: BaseDialogListener? = null


    /**
     * A listener set before attachment is kept, because onAttach fills in the activity only when
     * the field is still null.
     */
    fun setDefaultListener(defaultListener: BaseDialogListener):BaseDialogFragment{
        this.mDefaultListener=defaultListener
        return this
    }


    fun applyCancelable(cancelable: Boolean): BaseDialogFragment {
        baseCancelableHandler.setCancelable(cancelable)
        return this
    }


    fun applyDimAmount(dimAmount: Float): BaseDialogFragment {
        this.dimAmount = dimAmount
        return this
    }

    fun applyGravityStyle(gravityEnum: GravityEnum): BaseDialogFragment {
        baseDialogGravityHandler.setGravity(gravityEnum)
        return this
    }

    fun setAnimationStyle(@StyleRes resId: Int): BaseDialogFragment {
        baseDialogGravityHandler.setAnimRes(resId)
        return this
    }

    fun setXYPosition(xPosition: Int, yPosition: Int): BaseDialogFragment {
        baseDialogGravityHandler.setOffset(xPosition, yPosition)
        return this
    }

    fun show(fragmentManager:FragmentManager): BaseDialogFragment {
        // show() replaces both handlers with the result of createHandler() before showing, so settings
        // applied after show() go to the new handler objects.
        baseDialogGravityHandler = baseDialogGravityHandler.createHandler()
        baseCancelableHandler = baseCancelableHandler.createHandler()
        // The tag is the concrete subclass's simple name.
        show(fragmentManager, javaClass.simpleName)
        return this
    }
}
