/*
 * Feeds a vertical pager of live-room covers from a LiveModel list and makes the list seem
 * endless: the item count is fixed at Integer.MAX_VALUE, and getItem and getItemViewType map each
 * position back into the data by taking it modulo the list size.
 */
package com.calrovel.live.room.viewpage

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.bean.live.LiveModel

class VerticalAdapter : BaseQuickAdapter<LiveModel, BaseViewHolder>(R.layout.item_vertical_page) {
    override fun convert(helper: BaseViewHolder?, item: LiveModel?) {
        helper?.setVisible(R.id.iv_cover, true)
        GlideHelper.loadImage(helper?.getView<ImageView>(R.id.iv_cover), item?.cover)
    }

    override fun getItemViewType(position: Int): Int {
        return if (data.isEmpty()) {
            0
        } else {
            super.getItemViewType(position % data.size)
        }
    }

    override fun getItem(position: Int): LiveModel? {
        // Empty data returns null before any modulo, which would divide by zero; with 3 items,
        // position 7 maps to index 7 % 3 = 1.
        return if (data.isEmpty()) {
            null
        } else {
            data[position % data.size]
        }
    }

    // 条目数不设上限，位置按数据长度取模，实现循环翻页
    override fun getItemCount(): Int {
        return Integer.MAX_VALUE
    }
}
