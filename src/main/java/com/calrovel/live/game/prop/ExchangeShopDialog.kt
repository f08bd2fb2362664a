/*
 * Shows a bottom-anchored, undimmed dialog in which the user picks one of their props and a
 * quantity of it to exchange for the shop item passed in the "data" argument. Prop data from
 * PropViewModel fills a horizontal list, and the selected prop sets maxNum, the largest count that
 * its total value covers at the shop item's price. The add and subtract buttons and the text field
 * share and adjust num, and each is held against the range 1..maxNum. A valid confirm opens
 * ExGiftConfirmDialog, whose result is passed on to the GetExGiftListener given through
 * setListener.
 */
package com.calrovel.live.game.prop

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.calrovel.live.R
import com.calrovel.live.game.PropViewModel
import com.calrovel.live.game.adapter.ExchangeGiftAdapter
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.utils.Utility
import com.galmeto.base.bean.game.MyPropModel
import com.galmeto.base.bean.game.MyShopModel
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.quararen.idialog.gravity.GravityEnum
import kotlinx.android.synthetic.main.game_exchange_shop_dialog.*

@NBSInstrumented
class ExchangeShopDialog : BaseDialogFragment(), ExGiftConfirmDialog.ExchangeGiftListener,
    View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    companion object {
        /**
         * No arguments are set here, so the caller must supply a Bundle with a MyShopModel under
         * "data" before the dialog is shown, or initData throws.
         */
        fun newInstance(): ExchangeShopDialog {
            return ExchangeShopDialog()
        }
    }


    private lateinit var propViewModel: PropViewModel
    private lateinit var adapter: ExchangeGiftAdapter
    // Quantity to exchange, kept in step with etNum by the TextWatcher; 0 means none chosen.
    private var num = 0
    private lateinit var shopModel: MyShopModel
    private lateinit var exGiftConfirmDialog: ExGiftConfirmDialog
    private lateinit var listener: GetExGiftListener
    override fun getViewLayoutId(): Int {
        return R.layout.game_exchange_shop_dialog
    }

    // Index into adapter.data of the selected prop; it stays 0 until an item is clicked, so the
    // first listed prop is used by default.
    private var position = 0

    override fun createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData()
        propViewModel = ViewModelProviders.of(this).get(PropViewModel::class.java)
    }

    // Largest quantity the selected prop can buy, recomputed whenever the list loads or another
    // prop is picked.
    private var maxNum = 0
    override fun init() {
        applyGravityStyle(GravityEnum.Bottom)
        applyCancelable(true)
        applyDimAmount(0f)
        initViews()
        initData()
        observeLiveData()
    }

    // Hands the confirm dialog the shop item, the selected prop and the chosen count under "data",
    // "model" and "num"; if fragmentManager is null nothing is shown.
    private fun showConfirmDialog() {
        exGiftConfirmDialog = ExGiftConfirmDialog.newInstance()
        exGiftConfirmDialog.setListener(this)
        fragmentManager?.apply {
            if (!exGiftConfirmDialog.isAdded) {
                var bundle = Bundle()
                bundle.putParcelable("data", shopModel)
                bundle.putParcelable("model", adapter.data[position])
                bundle.putInt("num", num)
                exGiftConfirmDialog.setArguments(bundle)
                exGiftConfirmDialog.show(this)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        var linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        adapter = ExchangeGiftAdapter()
        rvExShopList.layoutManager = linearLayoutManager
        rvExShopList.adapter = adapter
        adapter.onItemClickListener = this
        ivExchangeShopBack.setOnClickListener(this)
        tvExchangeGiftConfirm.setOnClickListener(this)
        // Subtract lowers num only while the field reads above 1, so for "3" num becomes 2; at 1
        // or on empty text it disables itself instead. Clicks closer than 200 ms are ignored.
        ivNumSub.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (Utility.isIntervalElapsed(200L)) {
                    //增
                    ivNumAdd.setBackgroundResource(R.drawable.exchange_add_bg)//非禁用状态
                    ivNumAdd.isEnabled = true;//启用
                    //获取当前输入的值
                    if (!TextUtils.isEmpty(etNum.text.toString())) {
                        //当前值大于1
                        if (etNum.text.toString().toInt() > 1) {
                            ivNumSub.setBackgroundResource(R.drawable.exchange_sub_bg)//非禁用状态
                            ivNumSub.isEnabled = true;//启用
                            num -= 1
                            etNum.setText("" + num)
                        } else {
                            ivNumSub.setBackgroundResource(R.drawable.exchange_sub_min_bg)//禁用状态
                            ivNumSub.isEnabled = false;//禁用
                            ToastUtils.showNonEmptyToast(context, "兑换数量不能小于1")
                        }
                    } else {
                        ivNumSub.setBackgroundResource(R.drawable.exchange_sub_min_bg)//禁用状态
                        ivNumSub.isEnabled = false;//禁用
                        ToastUtils.showNonEmptyToast(context, "请选择正确的兑换数量")
                    }
                }
            }
        })

        // Add raises num only while the field reads below maxNum; at or above it add disables
        // itself. With empty text, num was already reset to 0 by afterTextChanged, so a click sets
        // it to 1.
        ivNumAdd.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (Utility.isIntervalElapsed(200L)) {
                    //减
                    ivNumSub.setBackgroundResource(R.drawable.exchange_sub_bg)//非禁用状态
                    ivNumSub.isEnabled = true;//启用

                    //获取当前输入的值
                    if (!TextUtils.isEmpty(etNum.text.toString())) {
                        //当前值小于最大兑换数量
                        if (etNum.text.toString().toInt() < maxNum) {
                            //改变加按钮的样式
                            ivNumAdd.setBackgroundResource(R.drawable.exchange_add_bg)//非禁用状态
                            ivNumAdd.isEnabled = true;//启用
                            num += 1
                            etNum.setText("" + num)
                        } else {
                            ivNumAdd.setBackgroundResource(R.drawable.exchange_add_max_bg)//禁用状态
                            ivNumAdd.isEnabled = false;//禁用
                            ToastUtils.showNonEmptyToast(context, "超过最大兑换数量")
                        }
                    } else {
                        ivNumAdd.setBackgroundResource(R.drawable.exchange_add_bg)//非禁用状态
                        ivNumAdd.isEnabled = true;//启用
                        num += 1
                        etNum.setText("" + num)
                    }
                }
            }
        })

        etNum.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                etNum.setSelection(etNum.text.toString().length);
            }
        })
        etNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Text longer than nine characters is not parsed and num keeps its previous value;
                // any nine-digit number fits in an Int.
                if (s.toString().trim { it <= ' ' }.length > 9) {
                    return
                }
                num = if (!TextUtils.isEmpty(s.toString())) s.toString().toInt() else 0
            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable) {
                if (!TextUtils.isEmpty(s.toString())) {
                    if (s.toString().trim { it <= ' ' }.length > 9) {
                        return
                    }
                    num = s.toString().toInt()
                    if (1 <= num && maxNum >= num) {
                        // num校验成功必须在最小值与最大值之间
                        ivNumAdd.setBackgroundResource(R.drawable.exchange_add_bg)//非禁用状态
                        ivNumAdd.isEnabled = true;//启用
                    } else {
                        if (num > maxNum) {
                            ivNumAdd.setBackgroundResource(R.drawable.exchange_add_max_bg)//禁用状态
                            ivNumAdd.isEnabled = false;//禁用
                        }
                        if (num <= 0) {
                            ivNumSub.setBackgroundResource(R.drawable.exchange_sub_min_bg)//禁用状态
                            ivNumSub.isEnabled = false;//禁用
                        }
                    }
                } else {
                    num = 0
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun initData() {
        // Reads the shop item that initData expects under "data"; the !! throws when no arguments
        // were set.
        shopModel = arguments!!.getParcelable("data")
        tvGiftName.text = "'${shopModel.prop}'"
        tvGiftPrice.text = "(单个礼物价值“${Utility.abbreviateCount(shopModel.prize)}”欢币)"
        // propViewModel must already be assigned by createViewModelAndObserveLiveData; the loaded
        // list arrives through the observer set in observeLiveData.
        propViewModel.loadProps()
    }

    private fun observeLiveData() {
        propViewModel.propList.observe(this, Observer<MyPropModel> { data ->
            data?.let { it ->
                if (it.prop_list.isNotEmpty()) it.prop_list.removeAt(0)
                adapter.setNewData(it.prop_list)
                adapter.notifyDataSetChanged()
                // maxNum is the number of shop items the prop's total value buys, rounded down: 3
                // props worth 100 each against a price of 40 give 300 / 40 = 7.5, so 7. If the
                // kept position is past the new list's end, maxNum is 0.
                maxNum = if (position < it.prop_list.size) (it.prop_list[position].num.toDouble() * it.prop_list[position].prize.toDouble() / shopModel.prize.toDouble()).toInt() else 0
                // Resetting the field to "0" drives the TextWatcher to set num to 0, so a fresh
                // list always starts with nothing chosen.
                etNum.setText("0")
                ivNumAdd.setBackgroundResource(R.drawable.exchange_add_bg)//非禁用状态
                ivNumAdd.isEnabled = true;//启用
                ivNumSub.setBackgroundResource(R.drawable.exchange_sub_min_bg)//禁用状态
                ivNumSub.isEnabled = false;//禁用
            }
        })
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSuccess() {
        // Success from the confirm dialog is passed on as onExchangeSucceeded and failure as
        // onExchangeFailed; listener must be set through setListener before either fires, or the
        // lateinit access throws.
        listener.onExchangeSucceeded()
    }

    override fun onFailure() {
        listener.onExchangeFailed()
    }

    // Confirm opens the next dialog only when 1 <= num <= maxNum; otherwise it shows a toast and
    // stays open.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivExchangeShopBack -> {
                dismiss()
            }
            R.id.tvExchangeGiftConfirm -> {
                if (num > maxNum || num <= 0) {
                    ToastUtils.showNonEmptyToast(context, "请输入正确的兑换数量")
                } else {
                    showConfirmDialog()
                }
            }
        }
    }

    // Picking a prop recomputes maxNum the same way as the list observer, resets the count to 0,
    // and marks the item as selected in the adapter for redrawing.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        this.position = position
        maxNum = (this.adapter.data[this.position].num.toDouble() * this.adapter.data[this.position].prize.toDouble() / shopModel.prize.toDouble()).toInt()
        etNum.setText("0")
        ivNumAdd.setBackgroundResource(R.drawable.exchange_add_bg)//非禁用状态
        ivNumAdd.isEnabled = true;//启用
        ivNumSub.setBackgroundResource(R.drawable.exchange_sub_min_bg)//禁用状态
        ivNumSub.isEnabled = false;//禁用
        this.adapter.selectIndex(position)
        this.adapter.notifyDataSetChanged()
    }

    fun setListener(getExGiftListener: GetExGiftListener) {
        listener = getExGiftListener
    }

    // Implemented by the caller to learn the outcome reported by the confirm dialog.
    interface GetExGiftListener {
        fun onExchangeFailed()
        fun onExchangeSucceeded()
    }

}
