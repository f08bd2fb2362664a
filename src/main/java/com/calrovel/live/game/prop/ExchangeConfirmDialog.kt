/*
 * Asks the user to confirm buying a prop from the owned-prop list, paid either in copper coins or
 * from the coin balance, in a dialog shown at the bottom with no dim. init looks up three views,
 * reads the list, target index, quantity and payment type from arguments, prints the cost, then
 * subscribes to the view model. Confirm sends propId, quantity and type. A non-null ExchangeModel
 * goes to the listener before dismissing, and a true failure flag dismisses silently.
 */
package com.calrovel.live.game.prop

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.renleno.living.R
import com.calrovel.live.game.ExchangePropViewModel
import com.galmeto.base.bean.game.ExchangeModel
import com.galmeto.base.bean.game.MyPropModel
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.quararen.idialog.gravity.GravityEnum

@NBSInstrumented
class ExchangeConfirmDialog : BaseDialogFragment(), View.OnClickListener{
    private lateinit var viewModel: ExchangePropViewModel
    private lateinit var myPropModel: MyPropModel
    private lateinit var propId: String
    /**
     * Index into prop_list taken from arguments; an index outside the list throws when the cost is
     * computed.
     */
    private var position: Int = 1
    /**
     * "use_copper" prices the exchange in copper coins; any other value prices it in the coin
     * balance.
     */
    private lateinit var exchangeType: String
    private var exchangeNum = 1

    private lateinit var exchangeInfoView: TextView
    private lateinit var confirmButton: ImageView
    private lateinit var closeButton: ImageView

    private lateinit var listener: ExchangeResultListener

    companion object {
        fun newInstance(): ExchangeConfirmDialog {
            val fragment = ExchangeConfirmDialog()
            return fragment
        }
    }

    init {
        applyGravityStyle(GravityEnum.Bottom)
    }

    private fun bindViews() {
        // view!! throws if called before the fragment's view exists, so init must run after the
        // layout is inflated.
        exchangeInfoView = view!!.findViewById(R.id.tvExchangeInfo)
        confirmButton = view!!.findViewById(R.id.ivConfirm)
        closeButton = view!!.findViewById(R.id.ivConfirmClose)

        confirmButton.setOnClickListener(this)
        closeButton.setOnClickListener(this)
    }

    private fun populateInfo() {
        myPropModel = arguments!!.getParcelable("data")
        propId = arguments!!.getString("propId")
        exchangeType = arguments!!.getString("type")
        exchangeNum = arguments!!.getInt("num")
        position = arguments!!.getInt("position")
        val exchangeInfo = if (exchangeType == "use_copper") {
            // cost is expressed in units of the first entry of the list (copper coins)
            val currPrize = exchangeNum * myPropModel.prop_list[position].prize.toDouble()
            // Example: 2 items at prize 50 cost 100.0. With a copper prize of 10 that is 10
            // copper; with a copper prize of 30, 3.33 truncates to 3.
            val needPrize = (currPrize / myPropModel.prop_list[0].prize.toDouble()).toInt()
            "您将兑换${exchangeNum}个" + myPropModel.prop_list[position].prop + ",并消耗" +
                    "${needPrize}个" + "“铜钱”," + "您当前剩余${myPropModel.prop_list[0].num}个“铜钱”"

        } else {
            // Truncated: 3 items at prize 1.5 give 4.5, shown as 4 coins.
            val needPrice = (exchangeNum * myPropModel.prop_list[position].prize.toDouble()).toInt()
            "您将兑换${exchangeNum}个${myPropModel.prop_list[position].prop}," +
                    "并消耗${needPrice}个“欢币”," +
                    "您当前剩余${myPropModel.coin_remain}欢币"
        }
        exchangeInfoView.text = exchangeInfo
    }

    private fun observeLiveData() {
        viewModel.getExchangeProp().observe(this, Observer {
            // Null values are skipped; a result reaches the listener, which must already be set
            // via setListener.
            it?: return@Observer
            listener.onSuccess(it)
            dismiss()
        })

        viewModel.getExchangeFail().observe(this, Observer {
            // Only true closes the dialog; null and false are ignored, and no toast is shown.
            if(it ?: return@Observer) {
                dismiss()
            }
        })
    }

    override fun createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData()
        viewModel = ViewModelProviders
            .of(this).get(ExchangePropViewModel::class.java)
    }

    override fun getViewLayoutId(): Int = com.calrovel.live.R.layout.game_exchange_confirm_dialog

    override fun init() {
        applyCancelable(true)
        applyDimAmount(0f)
        bindViews()
        populateInfo()
        observeLiveData()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivConfirm -> {
                // The outcome comes back through the two observed LiveData, not as a return value.
                viewModel.sendPropExchange(
                    propId,
                    exchangeNum,
                    exchangeType
                )
            }
            R.id.ivConfirmClose -> dismiss()
        }
    }

    interface ExchangeResultListener {
        fun onSuccess(model: ExchangeModel)
        fun onFailure()
    }

    fun setListener(exchangeListener: ExchangeResultListener) {
        this.listener = exchangeListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
