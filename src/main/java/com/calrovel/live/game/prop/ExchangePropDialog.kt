/*
 * Shows the exchange screen for one prop, picked by position from a MyPropModel passed in the
 * arguments, and hands the exchange step to a confirm dialog. init sets up the dialog, binds the
 * views and then loads the argument data into GameExchangeLayout, with this dialog as its
 * listener. The layout calls onExchange, which opens ExchangeConfirmDialog with the same model and
 * position plus the chosen prop id, type and amount. On that dialog's success this one notifies
 * its ExchangeListener and closes itself, so setExchangeListener must be called before an exchange
 * can finish.
 */
package com.calrovel.live.game.prop

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.calrovel.live.R
import com.calrovel.live.game.view.GameExchangeLayout
import com.galmeto.base.bean.game.ExchangeModel
import com.galmeto.base.bean.game.MyPropModel
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.quararen.idialog.gravity.GravityEnum

class ExchangePropDialog : BaseDialogFragment(), GameExchangeLayout.NumChangeListener, ExchangeConfirmDialog.ExchangeResultListener, View.OnClickListener {


    private lateinit var exchangeLayout: GameExchangeLayout
    /**
     * Set from the "data" argument in setupPropData and forwarded unchanged to the confirm dialog.
     */
    private lateinit var myPropModel: MyPropModel


    private lateinit var exchangeConfirmDialog: ExchangeConfirmDialog
    private lateinit var listener: ExchangeListener
    private lateinit var tvPropName: TextView

    interface ExchangeListener {
        fun onExchanged()
    }

    /**
     * Replaced by the "position" argument before first use, and Bundle.getInt gives 0 when that
     * key is absent.
     */
    private var mPos: Int = 1


    @SuppressLint("SetTextI18n")
    private fun setupPropData() {

        myPropModel = arguments!!.getParcelable("data")
        mPos = arguments!!.getInt("position")
        exchangeLayout.setData(this, myPropModel, mPos)

        // Wraps the prop name in single quotes, so a prop named Rose shows as 'Rose'.
        tvPropName.setText("\'"+myPropModel.prop_list[mPos].prop+"\'")
    }

    /**
     * Forwards the model and position received by this dialog, together with the layout's propId,
     * type and amount (stored under "num"), to a new confirm dialog.
     */
    override fun onExchange(propId: String, i: Int, type: String) {
        exchangeConfirmDialog = ExchangeConfirmDialog.newInstance()
        exchangeConfirmDialog.setListener(this)
        // A detached fragment has no manager, so nothing is shown and the exchange request is
        // dropped.
        if (fragmentManager == null) {
            return
        }
        if (!exchangeConfirmDialog.isAdded) {
            val bundle: Bundle = Bundle()
            bundle.putParcelable("data", myPropModel)
            bundle.putString("propId", propId)
            bundle.putString("type", type)
            bundle.putInt("num", i)
            bundle.putInt("position", mPos)
            exchangeConfirmDialog.arguments = bundle
            exchangeConfirmDialog.show(fragmentManager!!)
        }

    }

    /**
     * A failed exchange leaves this dialog open and the listener is not told.
     */
    override fun onFailure() {

    }


    override fun onNumChanged(num: Int) {
    }

    override fun init() {
        applyGravityStyle(GravityEnum.Bottom)
        applyCancelable(true)
        applyDimAmount(0.0f)
        // Views must be bound first, because setupPropData writes to exchangeLayout and
        // tvPropName.
        bindViews()
        setupPropData()


        observeLiveData()
    }

    private fun bindViews() {

        exchangeLayout = view!!.findViewById(R.id.exchangeLayout)
        tvPropName = view!!.findViewById(R.id.tvPropName)
        view!!.findViewById<ImageView>(R.id.ivExchangeBack).setOnClickListener(this)
    }


    private fun observeLiveData() {

    }


    override fun onClick(v: View) {

        if (v.id == R.id.ivExchangeBack) {
            dismiss()
        }

    }

    /**
     * Notifies the owner before dismissing, so it can reload its props while this dialog closes.
     */
    override fun onSuccess(exchangeModel: ExchangeModel) {

        listener.onExchanged()
        dismiss()
    }

    override fun getViewLayoutId(): Int {
        return R.layout.game_exchange_prop_dialog
    }


    fun setExchangeListener(exchangeListener: ExchangeListener) {
        this.listener = exchangeListener
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    companion object {


        fun newInstance(): ExchangePropDialog {
            return ExchangePropDialog()
        }

    }
}
