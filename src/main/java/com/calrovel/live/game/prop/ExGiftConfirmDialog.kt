/*
 * Asks the user to confirm exchanging an owned prop for a shop item, in a dialog shown at the
 * bottom with no dim. init wires the two buttons, reads the shop item, owned prop and quantity
 * from arguments, prints the cost, then subscribes to the view model. Confirm sends the request. A
 * non-null result toasts success, calls the listener and dismisses; a true failure flag toasts
 * failure and dismisses. viewModel must already be set by createViewModelAndObserveLiveData when
 * init and onClick run.
 */
package com.calrovel.live.game.prop

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.calrovel.live.R
import com.calrovel.live.game.ExchangePropViewModel
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.bean.game.MyPropModel
import com.galmeto.base.bean.game.MyShopModel
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.quararen.idialog.gravity.GravityEnum
import kotlinx.android.synthetic.main.game_exgift_confirm_dialog.*

@NBSInstrumented
class ExGiftConfirmDialog : BaseDialogFragment(), View.OnClickListener{
    private lateinit var viewModel: ExchangePropViewModel
    private lateinit var shopModel : MyShopModel
    private lateinit var listBean: MyPropModel.PropListBean
    private var exchangeNum = 1

    // Must be set through setListener before a successful exchange arrives, or the success
    // observer throws on the uninitialized property.
    private lateinit var listener: ExchangeGiftListener

    companion object {
        fun newInstance(): ExGiftConfirmDialog {
            val fragment = ExGiftConfirmDialog()
            return fragment
        }
    }
    init {
        applyGravityStyle(GravityEnum.Bottom)
    }
    private fun bindViews() {

        ivConfirm.apply {
            setOnClickListener(this@ExGiftConfirmDialog)
        }

        ivConfirmClose.apply {
            setOnClickListener(this@ExGiftConfirmDialog)
        }
    }
    @SuppressLint("SetTextI18n")
    private fun populateInfo() {
        shopModel = arguments!!.getParcelable("data")
        listBean = arguments!!.getParcelable("model")
        exchangeNum = arguments!!.getInt("num")
        // Cost in owned-prop units, truncated: 3 shop items at prize 20 cost 60.0, and dividing by
        // an owned prize of 7 gives 8.57, shown as 8. An owned prize of 0 gives Infinity, which
        // toInt turns into Int.MAX_VALUE.
        val currPrize = exchangeNum * shopModel.prize.toDouble()
        val needPrize = (currPrize / listBean.prize.toDouble()).toInt()
        val exchangeInfo = """您将兑换【${shopModel.prop}】${exchangeNum}个,将消耗""" +
                "“" + listBean.prop + "”" + needPrize + "个"
        tvExchangeInfo.text = exchangeInfo
        tvToastInfo.text = "您当前剩余${listBean.num}个“${listBean.prop}”"
    }

    private fun observeLiveData() {
        viewModel.getExchangeGift().observe(this, Observer {
            // Null values are skipped, so only a delivered result counts as success.
            it?: return@Observer
            ToastUtils.showNonEmptyToast(context,"兑换成功")
            listener.onSuccess()
            dismiss()
        })

        viewModel.getExchangeGiftFail().observe(this, Observer {
            // Null and false are ignored; only true shows the failure toast and closes.
            if(it ?: return@Observer) {
                ToastUtils.showNonEmptyToast(context,"兑换失败")
                dismiss()
            }
        })
    }

    override fun createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData()
        viewModel = ViewModelProviders
            .of(this).get(ExchangePropViewModel::class.java)
    }

    override fun getViewLayoutId(): Int = R.layout.game_exgift_confirm_dialog

    override fun init() {
        applyCancelable(true)
        applyDimAmount(0f)
        bindViews()
        // Must run before a click can arrive, because onClick reads the shopModel and listBean
        // that it sets.
        populateInfo()
        observeLiveData()
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.renleno.living.R.id.ivConfirm -> {
                // Sends the shop item id, quantity and owned prop's prid; the outcome comes back
                // through the two observed LiveData.
                viewModel.sendGiftExchange(
                    shopModel.id, exchangeNum,
                    listBean.prid
                )
            }
            com.renleno.living.R.id.ivConfirmClose -> dismiss()
        }
    }

    interface ExchangeGiftListener {
        fun onSuccess()
        fun onFailure()
    }

    fun setListener(exchangeListener: ExchangeGiftListener) {
        this.listener = exchangeListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
