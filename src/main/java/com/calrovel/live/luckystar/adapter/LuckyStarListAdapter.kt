/*
 * Binds WrapLuckyStarModel items to rows with a lucky star image and a countdown. When a row's
 * countdown ends, its position goes to the registered TimeEndListener, which must be set first.
 */
package com.calrovel.live.luckystar.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.luckystar.view.DownTimeTextView
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.bean.luckystar.WrapLuckyStarModel
import kotlinx.android.synthetic.main.item_lucky_star_list.view.*

class LuckyStarListAdapter() : BaseQuickAdapter<WrapLuckyStarModel, BaseViewHolder>(R.layout.item_lucky_star_list) {
    // lateinit, so a countdown ending before setTimeEndListener throws
    // UninitializedPropertyAccessException.
    private lateinit var listener: TimeEndListener

    override fun convert(helper: BaseViewHolder, item: WrapLuckyStarModel) {

        // Type 0 shows the gift model's image; any other type shows the prop's grab image.
        if (item.type==0){
            GlideHelper.loadImage(helper.itemView.ivLuckyImg,item.giftResultBean.giftModel.img)
        }else{
            GlideHelper.loadImage(helper.itemView.ivLuckyImg,item.giftResultBean.propBean.grab_arr.img)
        }

        // remaining seconds until the hold time ends
        helper.itemView.tvDownTime.time=item.giftResultBean.lucky_star.hold_time-System.currentTimeMillis()/1000
        helper.itemView.tvDownTime.setTimeViewListener(object : DownTimeTextView.OnTimeViewListener{
            override fun onTimeStart() {
            }
            override fun onTimeEnd() {
                // The position is found when the countdown ends, so it follows the current list; a
                // removed item yields -1.
                listener.onTimeEnd(data.indexOf(item))
            }
        })
    }

    interface TimeEndListener {
        fun onTimeEnd(position: Int)
    }

    fun setTimeEndListener(mListener: TimeEndListener) {
        this.listener = mListener
    }
}
