/*
 * Shows the lucky-star rules in a centered dialog that is set non-cancelable. In this code, the
 * only way to close it is the close icon, whose click calls dismiss.
 */
package com.calrovel.live.luckystar

import com.calrovel.live.R
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.quararen.idialog.gravity.GravityEnum

import kotlinx.android.synthetic.main.dialog_lucky_star_rule_layout.*

/**
 * @Description: 幸运星规则弹窗
 */
class LuckyStarRuleDialog: BaseDialogFragment() {

    companion object {

        fun newInstance(): LuckyStarRuleDialog {
            val dialog = LuckyStarRuleDialog()
            return dialog
        }
    }

    init {
        applyGravityStyle(GravityEnum.Center)
        applyCancelable(false)
    }

    override fun init() {
        // The listener is set in init, where the layout's views are available.
        ivRuleClose.setOnClickListener {
            dismiss()
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_lucky_star_rule_layout
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
