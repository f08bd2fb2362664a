/*
 * Dialog base that inflates a layout and leaves window placement and cancelability to two handler
 * objects registered as lifecycle observers in onCreate. The order is fixed: onCreate registers
 * the observers, onCreateView inflates the layout, creates view models and forwards to the gravity
 * handler, and onViewCreated runs init. applyGravity and applyCancelable swap the handler objects,
 * so they must run before onCreate for the new objects to be the ones observed.
 */
package com.quararen.idialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.quararen.idialog.cancelable.BaseCancelableHandler
import com.quararen.idialog.gravity.BaseDialogGravityHandler
import com.quararen.idialog.gravity.GravityEnum

/**
 * A DialogFragment whose window placement and cancelability are handled by lifecycle observers.
 */
abstract class BaseDialogFragment : DialogFragment() {

    /**
     * The default handler places the dialog in the center, because its gravity starts at Center.
     */
    private var baseDialogGravityHandler: BaseDialogGravityHandler = BaseDialogGravityHandler(this)
    private var baseCancelableHandler: BaseCancelableHandler = BaseCancelableHandler(this)

    abstract fun getViewLayoutId(): Int

    abstract fun init()

    open fun createViewModelAndObserveLiveData() {}

    fun getBaseDialogGravityHandler() = baseDialogGravityHandler

    fun getBaseCancelableHandler() = baseCancelableHandler

    /**
     * Replaces the gravity handler by the one for this gravity; call before the dialog is created.
     */
    fun applyGravity(gravityEnum: GravityEnum): BaseDialogFragment {
        baseDialogGravityHandler.setGravity(gravityEnum)
        // The old handler stores the gravity so createHandler can pick the matching subclass, and
        // is then dropped.
        baseDialogGravityHandler = baseDialogGravityHandler.createHandler()
        return this
    }

    fun applyCancelable(cancelable: Boolean): BaseDialogFragment {
        baseCancelableHandler.setCancelable(cancelable)
        // The value is set again on the replacement, so it holds whatever createHandler copies.
        baseCancelableHandler = baseCancelableHandler.createHandler().also { it.setCancelable(cancelable) }
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the handlers the fields hold at this point, and a later swap leaves these
        // registered and the new ones unregistered.
        lifecycle.addObserver(baseDialogGravityHandler)
        lifecycle.addObserver(baseCancelableHandler)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getViewLayoutId(), container, false)
        // Runs after inflation and before init, so init can use the view models created here.
        createViewModelAndObserveLiveData()
        // Passes on the view-creation callback, which a lifecycle observer does not otherwise
        // receive.
        baseDialogGravityHandler.onCreateView(inflater, container, savedInstanceState)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the onCreateView call passed on earlier.
        baseDialogGravityHandler.onDestroyView()
    }
}
