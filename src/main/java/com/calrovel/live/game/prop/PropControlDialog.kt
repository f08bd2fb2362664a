/*
 * Switches a bottom dialog between two child fragments in flPropContent and funnels their exchange
 * callbacks into one ExchangeListenerListener. init wires the tabs and opens the props tab. Each
 * tab tap builds a new fragment, so tapping a tab again reloads it.
 */
package com.calrovel.live.game.prop

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.calrovel.live.R
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.quararen.idialog.gravity.GravityEnum

/**
 * The game's prop bag: one tab lists the user's props (MyPropDialog, where props are exchanged),
 * the other the shop (MyShopFragment, where props are exchanged for gifts). Either exchange is
 * passed on to the owner, which reloads its prop counts.
 */
class PropControlDialog : BaseDialogFragment(), View.OnClickListener,
    MyPropDialog.ExhangeSuccListener, MyShopFragment.ExhangeGiftSuccListener {

    interface ExchangeListenerListener {
        fun onExchangeComplete()
    }

    /**
     * Set by the owner; while it is null, exchanges are not passed on.
     */
    private var exchangeListener: ExchangeListenerListener? = null

    companion object {
        fun newInstance(): PropControlDialog {
            return PropControlDialog()
        }
    }

    init {
        applyGravityStyle(GravityEnum.Bottom)
        // A dim amount of 0 leaves the game behind the dialog undimmed.
        applyDimAmount(0f)
    }

    fun setExchangeListener(listener: ExchangeListenerListener) {
        exchangeListener = listener
    }

    override fun getViewLayoutId(): Int {
        return R.layout.game_prop_control_dialog
    }

    override fun init() {
        requireView().findViewById<TextView>(R.id.tvTabProp).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvTabShop).setOnClickListener(this)
        requireView().findViewById<View>(R.id.ivPropClose).setOnClickListener(this)
        showProps()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvTabProp -> showProps()
            R.id.tvTabShop -> showShop()
            R.id.ivPropClose -> dismiss()
        }
    }

    private fun showProps() {
        val fragment = MyPropDialog.newInstance()
        // The listener is attached before the fragment is committed, so its first exchange already
        // reaches this dialog.
        fragment.setExchangeSuccListener(this)
        select(fragment, true)
    }

    private fun showShop() {
        val fragment = MyShopFragment.newInstance()
        fragment.setGiftExchangeListener(this)
        select(fragment, false)
    }

    private fun select(fragment: Fragment, props: Boolean) {
        requireView().findViewById<TextView>(R.id.tvTabProp).isSelected = props
        requireView().findViewById<TextView>(R.id.tvTabShop).isSelected = !props
        // replace drops the other tab's fragment and its state; the isSelected flags keep exactly
        // one tab highlighted.
        childFragmentManager.beginTransaction().replace(R.id.flPropContent, fragment).commit()
    }

    /**
     * Both callbacks end in onExchangeComplete, so the owner cannot tell which kind of exchange
     * happened.
     */
    override fun onExchangeSuccess() {
        exchangeListener?.onExchangeComplete()
    }

    override fun onGiftSucceeded() {
        exchangeListener?.onExchangeComplete()
    }
}
