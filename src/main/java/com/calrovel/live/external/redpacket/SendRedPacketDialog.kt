/*
 * Collects the coin total, packet count and type for a red packet, checks them against minimums
 * the server sends and asks the view model to send it to the host's room. The minimums arrive
 * through the config LiveData, which also sets the field hints. A successful send updates the
 * user's coin balance and closes the dialog.
 */
package com.calrovel.live.external.redpacket

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.calrovel.live.R
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.quararen.idialog.gravity.GravityEnum
import com.galmeto.base.helper.UserInfoManager

/**
 * The anchor sends a red packet into its own room: total coins, number of packets and type (0 normal,
 * 1 share, 2 gift), each at least the configured minimum.
 */
class SendRedPacketDialog : BaseDialogFragment(), View.OnClickListener {

    /**
     * Read from the arguments in onCreate; "" when the dialog was not made by newInstance.
     */
    private lateinit var hostId: String
    private lateinit var viewModel: RedPacketViewModel
    /**
     * Both stay at zero until the config arrives, so until then any number at or above zero passes
     * inputsEnough.
     */
    private var minNum = 0
    private var minMoney = "0"
    private var packetType = 0

    companion object {
        fun newInstance(hostId: String): SendRedPacketDialog {
            val dialog = SendRedPacketDialog()
            val bundle = Bundle()
            bundle.putString("hostId", hostId)
            dialog.arguments = bundle
            return dialog
        }
    }

    init {
        this.applyGravityStyle(GravityEnum.Center)
        this.applyCancelable(true)
    }

    override fun getViewLayoutId(): Int = R.layout.dialog_send_red_packet

    override fun createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData()
        // init reads viewModel, so the base class must run this first; reading a lateinit before
        // it is set throws.
        viewModel = ViewModelProviders.of(this).get(RedPacketViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostId = arguments?.getString("hostId") ?: ""
    }

    override fun init() {
        val view = requireView()
        view.findViewById<ImageView>(R.id.iv_close_send).setOnClickListener(this)
        view.findViewById<TextView>(R.id.iv_send_packet).setOnClickListener(this)
        view.findViewById<RadioGroup>(R.id.rg_packet_type).setOnCheckedChangeListener { _, checkedId ->
            packetType = when (checkedId) {
                R.id.rb_type_share -> 1
                R.id.rb_type_gift -> 2
                else -> 0
            }
        }
        // One watcher serves both fields; an edit in either re-evaluates both inputs and enables
        // or disables send.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                view.findViewById<TextView>(R.id.iv_send_packet).isEnabled = inputsEnough()
            }
        }
        view.findViewById<EditText>(R.id.et_coin_amount).addTextChangedListener(watcher)
        view.findViewById<EditText>(R.id.et_packet_num).addTextChangedListener(watcher)

        viewModel.getRedConfigLiveData().observe(this, Observer {
            if (it != null) {
                minNum = it.red_min_num
                // A null minimum from the server is treated as "0".
                minMoney = it.red_minMoney ?: "0"
                view.findViewById<EditText>(R.id.et_packet_num).hint = "\u2265" + minNum + "个"
                view.findViewById<EditText>(R.id.et_coin_amount).hint = "\u2265" + minMoney + "星币"
            }
        })
        viewModel.getSendPacketLiveData().observe(this, Observer {
            if (it != null) {
                // The server's new balance replaces the cached one, so other screens show the
                // coins left after sending.
                UserInfoManager.userInfo?.coin = it.myCoins
                ToastUtils.showNonEmptyToast(activity, "红包发送成功")
                dismiss()
            }
        })
        // Requested after the observers are registered, so the result reaches them.
        viewModel.loadRedConfig()
    }

    private fun inputsEnough(): Boolean {
        val coins = requireView().findViewById<EditText>(R.id.et_coin_amount).text.toString()
        val num = requireView().findViewById<EditText>(R.id.et_packet_num).text.toString()
        // Unparseable or empty text gives null and, through == true, false. With minMoney "100"
        // and minNum 5: "100" coins and "5" packets pass, while "99.5" coins or an empty count
        // fail.
        return coins.toFloatOrNull()?.let { it >= (minMoney.toFloatOrNull() ?: 0f) } == true &&
                num.toIntOrNull()?.let { it >= minNum } == true
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close_send -> dismiss()
            R.id.iv_send_packet -> {
                // Checked again on click, because the button's enabled state changes only on edits
                // and can be stale, for example before the first keystroke or after the minimums
                // arrive.
                if (!inputsEnough()) {
                    ToastUtils.showNonEmptyToast(activity, "红包金额或个数低于最低限制")
                    return
                }
                // Amounts go as typed; the type goes as "0", "1" or "2".
                viewModel.sendRedPacket(
                    requireView().findViewById<EditText>(R.id.et_coin_amount).text.toString(),
                    requireView().findViewById<EditText>(R.id.et_packet_num).text.toString(),
                    packetType.toString(), hostId
                )
            }
        }
    }
}
