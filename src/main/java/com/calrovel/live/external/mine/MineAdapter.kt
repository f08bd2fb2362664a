/*
 * Binds MineModel items to mine_other_fun_item rows, showing each item's name and an icon.
 */
package com.calrovel.live.external.mine

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import kotlinx.android.synthetic.main.mine_other_fun_item.view.*

class MineAdapter :BaseQuickAdapter<MineModel, BaseViewHolder>(R.layout.mine_other_fun_item){


    override fun convert(helper: BaseViewHolder, item: MineModel) {
        helper.apply {
            itemView.apply {
                // The level value goes straight to setBackgroundResource, so it must hold a
                // drawable resource id, not a plain rank number.
                ivFunIme.setBackgroundResource(item.level)
                tvFunName.text = item.name
            }
        }
    }
}
