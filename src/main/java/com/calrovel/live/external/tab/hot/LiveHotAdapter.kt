/*
 * Binds each LiveModel into an item_live_remen card for a two-column grid: it sizes the cover from
 * the screen width, loads it with rounded corners, and then shows or hides the tag, address, lock
 * icon, PK avatar, red-packet icon and level badge. Every optional view is set in both branches,
 * visible and gone, so a reused view holder never keeps state from the item it showed before. The
 * tag background is drawn at random on each bind, so the same item can change colour when it is
 * bound again.
 */
package com.calrovel.live.external.tab.hot

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ScreenUtils
import com.galmeto.base.bean.live.LiveModel
import java.util.Random

class LiveHotAdapter : BaseQuickAdapter<LiveModel, BaseViewHolder> {


    /**
     * Pool of tag backgrounds; getRandomTagBackground returns one of these three at random.
     */
    private val tagBackgrounds = intArrayOf(R.drawable.remen_tag_red, R.drawable.remen_tag_green, R.drawable.remen_tag_purple)
    private val random = Random()

    constructor() : super(R.layout.item_live_remen) {}

    override fun convert(holder: BaseViewHolder, comment: LiveModel) {
        // The cover height is half the screen width minus 8dp. For example, a 1080 px wide screen
        // at density 3 gives 540 - 24 = 516 px.
        val imgHeight = ScreenUtils.getScreenWidth(mContext) / 2 - ScreenUtils.dipToPx(mContext, 8f)
        val layoutParams = holder.itemView.findViewById<ImageView>(R.id.live_cover).layoutParams
        layoutParams.height = imgHeight
        holder.itemView.findViewById<View>(R.id.live_cover).layoutParams = layoutParams
        val live_cover = holder.getView<ImageView>(R.id.live_cover)
        GlideHelper.loadRoundImage(live_cover, comment.cover, 8)
        val address = comment.lbs.address
        val tagStr = comment.tag
        // The tag is read as a non-null string; an empty tag hides the label instead of showing an
        // empty coloured chip.
        if (tagStr.isEmpty()) {
            holder.setVisible(R.id.tv_tag, false)
        } else {
            holder.setVisible(R.id.tv_tag, true)
            // The background is chosen again on every bind rather than stored per item.
            holder.setBackgroundRes(R.id.tv_tag, getRandomTagBackground())
            holder.setText(R.id.tv_tag, comment.tag)
        }
        // TextUtils.isEmpty treats null and "" alike, so both show the fixed placeholder text.
        if (TextUtils.isEmpty(address)) {
            holder.setText(R.id.strAddress, "未知")
        } else {
            holder.setText(R.id.strAddress, comment.lbs.address)
        }
        // Only the exact value "1" shows the lock icon, the same rule
        // TabHotFragment.showPasswordDialog uses to ask for a password.
        if (comment.room_password != null && comment.room_password == "1") {
            holder.itemView.findViewById<ImageView>(R.id.iv_scret_img).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.iv_scret_img).visibility = View.GONE
        }
        // A non-empty pk_uid means the room shows a PK partner, so that partner's avatar is loaded
        // into the badge.
        if (!TextUtils.isEmpty(comment.pk_uid)) {
            holder.itemView.findViewById<ImageView>(R.id.ivLivePk).visibility = View.VISIBLE
            GlideHelper.loadAvatar(holder.getView<ImageView>(R.id.ivLivePk), comment.pk_uid_avatar)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.ivLivePk).visibility = View.GONE
        }
        // A count of zero or below hides the red-packet icon.
        if (comment.redPackageNum > 0) {
            holder.itemView.findViewById<ImageView>(R.id.iv_home_red_packet).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.iv_home_red_packet).visibility = View.GONE
        }
        val host = comment.host
        holder.setText(R.id.nickname, host.username)
        val avatarRankLV = holder.getView<ImageView>(R.id.newStar)
        // Values "1" to "4" each pick their own level drawable; null or any other value hides the
        // badge.
        if (comment.newStar != null) {
            when (comment.newStar) {
                "1" -> {
                    avatarRankLV.visibility = View.VISIBLE
                    avatarRankLV.setImageResource(R.drawable.avatar_level_1)
                }
                "2" -> {
                    avatarRankLV.visibility = View.VISIBLE
                    avatarRankLV.setImageResource(R.drawable.avatar_level_2)
                }
                "3" -> {
                    avatarRankLV.visibility = View.VISIBLE
                    avatarRankLV.setImageResource(R.drawable.avatar_level_3)
                }
                "4" -> {
                    avatarRankLV.visibility = View.VISIBLE
                    avatarRankLV.setImageResource(R.drawable.avatar_level_4)
                }
                else -> avatarRankLV.visibility = View.GONE
            }
        } else {
            avatarRankLV.visibility = View.GONE
        }
    }

    /**
     * 获取随机的标签背景
     *
     * @return int
     */
    private fun getRandomTagBackground(): Int {
        // nextInt(3) yields 0, 1 or 2, so the index is always within tagBackgrounds.
        return tagBackgrounds[random.nextInt(tagBackgrounds.size)]
    }

}
