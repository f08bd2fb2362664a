package com.calrovel.live.external.redpacket

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.calrovel.live.R
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.helper.UserInfoManager
import com.quararen.idialog.gravity.GravityEnum

/**
 * The anchor's dialog for sending a red packet into the room: amount, count and type (normal 0,
 * share 1, gift 2), checked against the server's minimums and the user's coins.
 */
class SendRedPacketDialog : BaseDialogFragment(), View.OnClickListener {

    private lateinit var hostId: String
    private lateinit var viewModel: RedPacketViewModel
    private lateinit var coinInput: EditText
    private lateinit var numInput: EditText
    private lateinit var sendButton: ImageView

    private var packetType = 0
    private var minNum = 0
    private var minMoney = "0"
    private var coinEnough = false
    private var numEnough = false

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
        applyGravityStyle(GravityEnum.Center)
        applyCancelable(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostId = arguments?.getString("hostId") ?: ""
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_send_red_packet
    }

    override fun createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData()
        viewModel = ViewModelProviders.of(this).get(RedPacketViewModel::class.java)
    }

    override fun init() {
        val root = requireView()
        coinInput = root.findViewById(R.id.et_packet_coin)!!
        numInput = root.findViewById(R.id.et_packet_num)!!
        sendButton = root.findViewById(R.id.iv_send_packet)!!
        root.findViewById<ImageView>(R.id.iv_close_send)!!.setOnClickListener(this)
        sendButton.setOnClickListener(this)
        val radios = arrayOf<RadioButton>(root.findViewById(R.id.rb_type_normal)!!,
                root.findViewById(R.id.rb_type_share)!!, root.findViewById(R.id.rb_type_gift)!!)
        root.findViewById<RadioGroup>(R.id.radio_group)!!.setOnCheckedChangeListener { _, checkedId ->
            packetType = radios.indexOfFirst { it.id == checkedId }.coerceAtLeast(0)
            radios.forEachIndexed { i, radio ->
                radio.setTextColor(Color.parseColor(if (i == packetType) "#FFEB85" else "#FFFFFF"))
            }
        }
        coinInput.addTextChangedListener(watcher {
            coinEnough = !TextUtils.isEmpty(it) && it.toFloat() >= minMoney.toFloat()
        })
        numInput.addTextChangedListener(watcher {
            numEnough = !TextUtils.isEmpty(it) && it.toInt() >= minNum
        })
        observeLiveData()
        viewModel.loadRedConfig()
    }

    private fun watcher(check: (String) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            check(s.toString())
            sendButton.setBackgroundResource(if (coinEnough && numEnough) R.drawable.btn_send_packet_bg else R.drawable.btn_send_packet_bg_un)
            sendButton.isEnabled = coinEnough && numEnough
        }
    }

    private fun observeLiveData() {
        viewModel.getRedConfigLiveData().observe(this, Observer {
            if (it != null) {
                minNum = it.red_min_num
                minMoney = it.red_minMoney
                numInput.hint = "\u2265" + minNum + "个"
                coinInput.hint = "\u2265" + minMoney + "欢币"
            }
        })
        viewModel.getSendPacketLiveData().observe(this, Observer {
            if (it != null) {
                UserInfoManager.userInfo?.coin = it.myCoins
                ToastUtils.showNonEmptyToast(activity, "红包发送成功")
                dismiss()
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close_send -> dismiss()
            R.id.iv_send_packet -> {
                val amount = coinInput.text.toString()
                val number = numInput.text.toString()
                if (TextUtils.isEmpty(amount)) {
                    ToastUtils.showNonEmptyToast(activity, "请输入红包金额")
                    return
                }
                if (TextUtils.isEmpty(number)) {
                    ToastUtils.showNonEmptyToast(activity, "请输入红包个数")
                    return
                }
                val coins = UserInfoManager.userInfo?.coin?.toLongOrNull()
                if (coins != null && coins < amount.toLong()) {
                    ToastUtils.showNonEmptyToast(activity, "余额不足，请充值")
                    return
                }
                viewModel.sendRedPacket2(amount, number, packetType.toString(), hostId)
            }
        }
    }
}
