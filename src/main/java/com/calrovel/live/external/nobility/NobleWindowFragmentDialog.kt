/*
 * Shows a centered, non-cancelable dialog that names the noble tier needed to send a gift. It then
 * either opens the noble purchase web page or simply closes. newInstance packs the tier number and
 * host id into the arguments. init reads them back, picks that tier's text and icon, and wires
 * both buttons to onClick.
 */
package com.calrovel.live.external.nobility

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.calrovel.live.R
import com.calrovel.live.application.AppConfig
import com.calrovel.live.model.WebTransportModel
import com.calrovel.live.web.WebActivity
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.quararen.idialog.gravity.GravityEnum
import kotlinx.android.synthetic.main.dialog_noble_buy_layout.*

class NobleWindowFragmentDialog : BaseDialogFragment(), View.OnClickListener {

    companion object {
        /**
         * Always returns a dialog despite the nullable type, and the host id is stored under the
         * key fragmentType.
         */
        fun newInstance(fragmentData: Int, hostId: String): NobleWindowFragmentDialog? {
            val fragment = NobleWindowFragmentDialog()
            val bundle = Bundle()
            bundle.putSerializable("fragmentData", fragmentData)
            bundle.putSerializable("fragmentType", hostId)
            fragment.arguments = bundle
            return fragment
        }
    }

    init {
        applyGravityStyle(GravityEnum.Center)
        applyCancelable(false)
    }

    // Defaults to 1, so when arguments are missing the dialog shows the first tier.
    private var fragmentData: Int = 1
    private lateinit var hostId: String

    @SuppressLint("SetTextI18n")
    override fun init() {
        if (arguments != null) {
            // Falls back to 1 for the tier and "0" for the host id when a key is absent.
            fragmentData = arguments!!.getInt("fragmentData", 1)
            hostId = arguments!!.getString("fragmentType", "0")
        }

        // Each value from 1 to 6 sets its own prompt and icon. Any other value leaves the layout's
        // defaults, so 7 changes neither view.
        when (fragmentData) {
            1 -> {
                tvNobName.text = "成为VIP可赠送该礼物"
                ivNobleIcon.setBackgroundResource(R.drawable.img_window_vip)
            }
            2 -> {
                tvNobName.text = "成为游侠贵族可赠送该礼物"
                ivNobleIcon.setBackgroundResource(R.drawable.img_window_youxia)
            }
            3 -> {
                tvNobName.text = "成为骑士贵族可赠送该礼物"
                ivNobleIcon.setBackgroundResource(R.drawable.img_window_qishi)
            }
            4 -> {
                tvNobName.text = "成为伯爵贵族可赠送该礼物"
                ivNobleIcon.setBackgroundResource(R.drawable.img_window_bojue)
            }
            5 -> {
                tvNobName.text = "成为公爵贵族可赠送该礼物"
                ivNobleIcon.setBackgroundResource(R.drawable.img_window_gongjue)
            }
            6 -> {
                tvNobName.text = "成为大帝贵族可赠送该礼物"
                ivNobleIcon.setBackgroundResource(R.drawable.img_window_dadi)
            }
        }
        tvBuyNoble.setOnClickListener(this)
        tvCancelBuy.setOnClickListener(this)
    }

    override fun getViewLayoutId() = R.layout.dialog_noble_buy_layout

    override fun onClick(v: View) {
        when (v.id) {
            com.renleno.living.R.id.tvBuyNoble -> {
                val modelTransport = WebTransportModel()
                modelTransport.url = AppConfig.nobilityUrl
                modelTransport.title = "开通贵族"
                // The host id is passed as agentId, alongside the URL and title.
                modelTransport.agentId = hostId
                // An empty configured URL skips opening the page, but the dialog still dismisses
                // below.
                if (modelTransport.url.isNotEmpty()) {
                    WebActivity.start(activity, modelTransport)
                }
                dismiss()
            }
            com.renleno.living.R.id.tvCancelBuy -> {
                dismiss()
            }
        }
    }


    // Adds nothing to the base teardown.
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
