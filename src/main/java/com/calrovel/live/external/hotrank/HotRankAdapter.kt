/*
 * Binds each LiveModel row of the hot-rank list: it always shows the host's avatar and name, then
 * either an airplane countdown or a rank label with an optional crown. Every branch sets the
 * visibility of the airplane, countdown, rank and crown views, because rows are recycled and would
 * otherwise keep a previous item's state.
 */
package com.calrovel.live.external.hotrank

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.view.CountdownView.CountdownView
import com.galmeto.base.bean.live.LiveModel

/**
 * Every row uses the item_hot_rank_room layout, and HotRankDialog fills the rows through
 * setNewData.
 */
class HotRankAdapter : BaseQuickAdapter<LiveModel, BaseViewHolder>(R.layout.item_hot_rank_room) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: LiveModel) {
        val ivHotAnchorImg = helper.getView<ImageView>(com.renleno.living.R.id.ivHotAnchorImg)
        val ivAirplane = helper.getView<ImageView>(R.id.ivAirplane)
        val hotCrown = helper.getView<ImageView>(R.id.ivHotAnchorCrown)
        val tvHotName = helper.getView<TextView>(com.renleno.living.R.id.tvHotName)
        val tvHotRank = helper.getView<TextView>(R.id.tvHotRank)
        val tvPlaneTime = helper.getView<CountdownView>(R.id.tvAirPlaneTime)
        val userInfo = item.host
        GlideHelper.loadImage(ivHotAnchorImg, userInfo.avatar)
        tvHotName.text = userInfo.username
        // A non-zero plane_expire_time switches the row to countdown mode, whatever the rank. The
        // value is compared in epoch seconds against currentTimeMillis / 1000.
        if (item.plane_expire_time != 0L) {
            // This is the remaining time in seconds. For example, an expiry 600 s after now gives
            // a difference of 600, which startCountdown receives with the room id and row
            // position.
            val difference = item.plane_expire_time - (System.currentTimeMillis() / 1000)
            tvPlaneTime.text = "剩余"
            tvPlaneTime.startCountdown(difference, item.avRoomId, helper.adapterPosition)
            ivAirplane.visibility = View.VISIBLE
            tvPlaneTime.visibility = View.VISIBLE
            tvHotRank.visibility = View.GONE
            hotCrown.visibility = View.GONE
        } else {
            ivAirplane.visibility = View.GONE
            tvHotRank.visibility = View.VISIBLE
            tvPlaneTime.visibility = View.GONE
            // Ranks 1 to 3 get the TOP label and a crown chosen by rank, ranks 4 and above get a
            // plain label (rank 7 shows 第7名), and 0 or below shows 未上榜.
            if (item.rank > 0) {
                if (item.rank <= 3) {
                    tvHotRank.text = "TOP:第" + item.rank + "名"
                    hotCrown.visibility = View.VISIBLE
                    if (item.rank == 1) {
                        hotCrown.setBackgroundResource(R.drawable.hot_rank_top_one)
                    } else if (item.rank == 2) {
                        hotCrown.setBackgroundResource(R.drawable.hot_rank_top_two)
                    } else {
                        hotCrown.setBackgroundResource(R.drawable.hot_rank_top_three)
                    }
                } else {
                    hotCrown.visibility = View.GONE
                    tvHotRank.text = "第" + item.rank + "名"
                }
            } else {
                // The crown is hidden on this path, so a recycled row does not keep it.
                hotCrown.visibility = View.GONE
                tvHotRank.text = "未上榜"
            }
        }
    }
}
