/*
 * Binds each LiveModel to a grid cell. A cell shows a level badge, a cover whose height comes from
 * the screen width, a colored tag, an address, icons for password, PK opponent and red packets,
 * and the host name. Tag backgrounds are picked at random from three drawables each time a cell is
 * bound, so a cell's color is chosen again on every bind.
 */
package com.calrovel.live.external.tab.nova

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ScreenUtils
import com.galmeto.base.bean.live.LiveModel

import java.util.Random

class LiveNovaAdapter :  BaseQuickAdapter<LiveModel, BaseViewHolder>(R.layout.item_live_xinxing) {
    /**
     * The pool of backgrounds for the tag label. nextTagDrawable picks an index from 0 until its
     * size.
     */
    private val tagDrawables =
        intArrayOf(R.drawable.remen_tag_red, R.drawable.remen_tag_green, R.drawable.remen_tag_purple)

    private val random = Random()

    override fun convert(holder: BaseViewHolder, comment: LiveModel) {
        var ivNewStar: ImageView = holder.getView(R.id.newStar)
        // A null level hides the badge; the rest of the cell is still bound.
        if (comment.newStar == null) {
            ivNewStar.visibility = View.GONE
        } else {
            // Only the strings "1" to "4" show a badge. Any other value, such as "0" or "5", hides
            // it.
            when (comment.newStar) {
                "1" -> {
                    ivNewStar.visibility = View.VISIBLE
                    ivNewStar.setImageResource(R.drawable.avatar_level_1)
                }
                "2" -> {
                    ivNewStar.visibility = View.VISIBLE
                    ivNewStar.setImageResource(R.drawable.avatar_level_2)
                }
                "3" -> {
                    ivNewStar.visibility = View.VISIBLE
                    ivNewStar.setImageResource(R.drawable.avatar_level_3)
                }
                "4" -> {
                    ivNewStar.visibility = View.VISIBLE
                    ivNewStar.setImageResource(R.drawable.avatar_level_4)
                }
                else -> ivNewStar.visibility = View.GONE
            }
        }
        var ivCover: ImageView = holder.itemView.findViewById<ImageView>(R.id.live_cover)
        var layoutParams: ViewGroup.LayoutParams = ivCover.layoutParams
        // The height is half the screen width minus 8dp. For example, if the screen is 1080px wide
        // and dipToPx returns 24 for 8dp, the cover is 540 - 24 = 516px tall.
        layoutParams.height =
            ScreenUtils.getScreenWidth(mContext) / 2 - ScreenUtils.dipToPx(mContext, 8f)
        // The params are assigned back so the view picks up the new height.
        holder.itemView.findViewById<ImageView>(R.id.live_cover).layoutParams = layoutParams

        val live_cover = holder.getView<ImageView>(com.renleno.living.R.id.live_cover)
        GlideHelper.loadRounded(live_cover, comment.cover, 8)

        val lbs = comment.lbs
        val address = lbs.address
        val tag = comment.tag
        // An empty tag hides the label. Otherwise the label gets a random background and the tag
        // text.
        if (tag.isEmpty()) {
            holder.setVisible(R.id.tv_tag, false)
        } else {
            holder.setVisible(R.id.tv_tag, true)
            holder.setBackgroundRes(R.id.tv_tag, nextTagDrawable())
            holder.setText(R.id.tv_tag, comment.tag)
        }

        // A null or empty address shows the fallback text 未知 instead.
        if (TextUtils.isEmpty(address)) {
            holder.setText(R.id.strAddress, "未知")
        } else {
            val lbs = comment.lbs
            holder.setText(R.id.strAddress, lbs.address)
        }
        // Only the exact string "1" marks a locked room. Null or any other value hides the lock
        // icon.
        if (comment.room_password != null && comment.room_password == "1") {
            holder.itemView.findViewById<ImageView>(R.id.iv_scret_img).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.iv_scret_img).visibility = View.GONE
        }

        // A non-empty pk_uid shows the opponent avatar view and loads pk_uid_avatar into it.
        if (!TextUtils.isEmpty(comment.pk_uid)) {
            holder.itemView.findViewById<ImageView>(R.id.ivLivePk).visibility = View.VISIBLE
            GlideHelper.loadAvatar(
                holder.getView<ImageView>(com.renleno.living.R.id.ivLivePk),
                comment.pk_uid_avatar
            )
        } else {
            holder.itemView.findViewById<ImageView>(R.id.ivLivePk).visibility = View.GONE
        }

        // Any positive count shows the red-packet icon. Zero or a negative count hides it.
        if (comment.redPackageNum > 0) {
            holder.itemView.findViewById<ImageView>(R.id.iv_home_red_packet).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.iv_home_red_packet).visibility = View.GONE
        }

        val host = comment.host
        holder.setText(com.renleno.living.R.id.nickname, host.username)
    }

        /**
         * Returns one of the three backgrounds with equal chance. The choice is not stored per
         * item.
         */
        private fun nextTagDrawable(): Int {
            return tagDrawables[random.nextInt(tagDrawables.size)]
        }
    }
