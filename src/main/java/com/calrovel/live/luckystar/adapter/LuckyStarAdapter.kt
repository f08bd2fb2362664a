/*
 * Binds LuckyStarModel items to the item_lucky_star_list_layout row without reading any field of
 * the model.
 */
package com.calrovel.live.luckystar.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.galmeto.base.bean.luckystar.LuckyStarModel
import kotlinx.android.synthetic.main.item_lucky_star_list_layout.view.*

class LuckyStarAdapter() : BaseQuickAdapter<LuckyStarModel, BaseViewHolder>(R.layout.item_lucky_star_list_layout) {
    override fun convert(helper: BaseViewHolder, model: LuckyStarModel?) {
        // Every row gets setShowFront(false) on tvCountdown; the model is nullable and unread.
        helper.itemView.tvCountdown.setShowFront(false)
    }

}
