/*
 * Binds shop entries to cells: the image, a value line built from the abbreviated prize, and a tag
 * icon chosen by the entry's type.
 */
package com.calrovel.live.game.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.Utility
import com.galmeto.base.bean.game.MyShopModel

class MyShopAdapter :
    BaseQuickAdapter<MyShopModel, BaseViewHolder>(R.layout.game_item_shop) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: MyShopModel) {

        GlideHelper.loadImage(helper.itemView.findViewById(R.id.ivShopImg), item.img)
        helper.itemView.findViewById<TextView>(R.id.tvShopInfo).text =
            "价值:" + Utility.abbreviateCount(item.prize) + "欢币"
        // Only the "奢华" and "热门" types set a tag background; any other type leaves the icon's
        // background as it was, which for a reused view is whatever it last showed.
        if ("奢华" == item.type) {
            helper.itemView.findViewById<ImageView>(R.id.ivGiftIcon).setBackgroundResource(R.drawable.luxury_gift_tag)
        } else if ("热门" == item.type) {
            helper.itemView.findViewById<ImageView>(R.id.ivGiftIcon).setBackgroundResource(R.drawable.hot_gift_tag)
        }

    }
}
