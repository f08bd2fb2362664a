/*
 * Binds each exchange option to a row: the button shows the abbreviated 欢豆 cost and the text shows
 * the 娱币 amount. The button is registered as a child click, so the hosting screen's
 * OnItemChildClickListener receives taps along with the row position.
 */
package com.calrovel.live.external.profit

import android.annotation.SuppressLint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Utility
import com.galmeto.base.bean.Shell2coinListModel

class ExchangeCoinAdapter : BaseQuickAdapter<Shell2coinListModel, BaseViewHolder>(R.layout.item_shell2coins) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: Shell2coinListModel) {
        helper.itemView.findViewById<TextView>(R.id.btnExchange)!!.text = "消耗欢豆:${Utility.abbreviateCount(item.shell)}"
        helper.itemView.findViewById<TextView>(R.id.strCoins)!!.text = item.coin
        helper.addOnClickListener(com.renleno.living.R.id.btnExchange)
    }

}
