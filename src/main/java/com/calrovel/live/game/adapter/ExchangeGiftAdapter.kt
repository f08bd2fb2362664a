/*
 * Binds prop items to image cells and marks one row as selected by swapping its background.
 */
package com.calrovel.live.game.adapter

import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.bean.game.MyPropModel

class ExchangeGiftAdapter :
    BaseQuickAdapter<MyPropModel.PropListBean, BaseViewHolder>(R.layout.game_item_shop_exchange_layout) {
    /**
     * Position of the highlighted row; starting at 0 highlights the first item.
     */
    private var selectedIndex: Int = 0

    /**
     * Matching uses data.indexOf(item), the first equal element, so an equal duplicate of the item
     * at selectedIndex is highlighted as well.
     */
    override fun convert(helper: BaseViewHolder, item: MyPropModel.PropListBean) {
        GlideHelper.loadImage(helper.itemView.findViewById(R.id.ivShopExImg), item.img)
        // 检查当前项是否被选中
        if (selectedIndex == data.indexOf(item)) {
            // 如果被选中，将其背景设置为你想要的高亮背景
            helper.itemView.findViewById<RelativeLayout>(R.id.rlExBg).setBackgroundResource(R.drawable.prop_item_bg)
        } else {
            // 如果未被选中，设置默认背景
            helper.itemView.findViewById<RelativeLayout>(R.id.rlExBg).setBackgroundResource(R.drawable.bg_frame_small_n)
        }
    }

    /**
     * Only stores the index; rows show the new highlight once the adapter is notified of a change.
     */
    fun selectIndex(index: Int) {
        selectedIndex = index
    }

}
