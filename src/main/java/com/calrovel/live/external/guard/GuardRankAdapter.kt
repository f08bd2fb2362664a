/*
 * Binds guardian ranking entries into rows of one shared item layout, where each row holds three
 * alternative sections and only one is visible at a time. The convert method finds the entry's
 * position in the adapter's data list and picks the section from it: a head section for position
 * 0, a body section for positions 1 and 2, and a general row for every later position. Each branch
 * fills its own section's level, nickname, contribution amount and avatar, and sets the asset font
 * on the level text.
 */
package com.calrovel.live.external.guard

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.UserMemberLevel
import com.calrovel.live.utils.Utility
import com.galmeto.base.bean.GuardianModel

/**
 * The item_guardian_ranking layout must contain the views of all three sections, because every
 * bind looks them up by id and dereferences them with !!, so a missing id throws a
 * NullPointerException.
 */
class GuardRankAdapter : BaseQuickAdapter<GuardianModel, BaseViewHolder>(R.layout.item_guardian_ranking) {

    private val memberLevel = UserMemberLevel(mContext)

    /**
     * The base adapter calls this for each row as it is bound or rebound. A recycled view can move
     * between the first three positions and later ones, so each branch sets all three section
     * visibilities rather than relying on the view's previous state.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, comment: GuardianModel) {
        // The font is loaded from assets on every bind and applied to the level text, and in
        // general rows also to the rank number.
        val f = Typeface.createFromAsset(mContext.assets, "DINCond-Bold.otf")
        // The position comes from indexOf, which uses equals. If two entries compare equal, both
        // rows take the first match's position. An entry not found in data gives -1 and falls
        // through to the general branch.
        val index = data.indexOf(comment)
        // First place uses the head layout, second and third the body layout, the rest the general row
        if (index == 0) {
            helper.itemView.findViewById<RelativeLayout>(R.id.rlHead)!!.visibility = View.VISIBLE
            helper.itemView.findViewById<LinearLayout>(R.id.llBody)!!.visibility = View.GONE
            helper.itemView.findViewById<LinearLayout>(R.id.llGeneral)!!.visibility = View.GONE
            GlideHelper.loadImage(helper.itemView.findViewById(R.id.ivHeadImg), comment.avatar)
            val tvLevel = helper.itemView.findViewById<TextView>(R.id.tv_head_treasure_level)
            tvLevel!!.typeface = f
            helper.itemView.findViewById<TextView>(R.id.tv_head_treasure_level)!!.text = comment.level
            helper.itemView.findViewById<TextView>(R.id.tvHeadName)!!.text = comment.nickname
            // Each section shows the amount through Utility.formatAmount after the same
            // contribution label prefix.
            helper.itemView.findViewById<TextView>(R.id.tvHeadContent)!!.text = "贡献:" + Utility.formatAmount(comment.amount)
        } else if (index == 1) {
            helper.itemView.findViewById<RelativeLayout>(R.id.rlHead)!!.visibility = View.GONE
            helper.itemView.findViewById<LinearLayout>(R.id.llBody)!!.visibility = View.VISIBLE
            helper.itemView.findViewById<LinearLayout>(R.id.llGeneral)!!.visibility = View.GONE
            val tvLevel = helper.itemView.findViewById<TextView>(R.id.tv_body_treasure_level)
            tvLevel!!.typeface = f
            helper.itemView.findViewById<TextView>(R.id.tv_body_treasure_level)!!.text = comment.level
            helper.itemView.findViewById<TextView>(R.id.tvBodyName)!!.text = comment.nickname
            helper.itemView.findViewById<TextView>(R.id.tvBodyContent)!!.text = "贡献:" + Utility.formatAmount(comment.amount)
            GlideHelper.loadImage(helper.itemView.findViewById(R.id.ivBodyImg), comment.avatar)
            // Second and third place share the body section and differ only in these two
            // drawables: the rank-two pair is set here and the rank-three pair in the next branch.
            helper.itemView.findViewById<ImageView>(R.id.rankTop)!!.setBackgroundResource(R.drawable.guardlist_rank_two)
            helper.itemView.findViewById<ImageView>(R.id.ivBodyCrown)!!.setBackgroundResource(R.drawable.guardlist_rank_head_two)
        } else if (index == 2) {
            helper.itemView.findViewById<RelativeLayout>(R.id.rlHead)!!.visibility = View.GONE
            helper.itemView.findViewById<LinearLayout>(R.id.llBody)!!.visibility = View.VISIBLE
            helper.itemView.findViewById<LinearLayout>(R.id.llGeneral)!!.visibility = View.GONE
            val tvLevel = helper.itemView.findViewById<TextView>(R.id.tv_body_treasure_level)
            tvLevel!!.typeface = f
            helper.itemView.findViewById<TextView>(R.id.tv_body_treasure_level)!!.text = comment.level
            helper.itemView.findViewById<TextView>(R.id.tvBodyName)!!.text = comment.nickname
            helper.itemView.findViewById<TextView>(R.id.tvBodyContent)!!.text = "贡献:" + Utility.formatAmount(comment.amount)
            GlideHelper.loadImage(helper.itemView.findViewById(R.id.ivBodyImg), comment.avatar)
            helper.itemView.findViewById<ImageView>(R.id.rankTop)!!.setBackgroundResource(R.drawable.guardlist_rank_three)
            helper.itemView.findViewById<ImageView>(R.id.ivBodyCrown)!!.setBackgroundResource(R.drawable.guardlist_rank_head_three)
        } else {
            helper.itemView.findViewById<RelativeLayout>(R.id.rlHead)!!.visibility = View.GONE
            helper.itemView.findViewById<LinearLayout>(R.id.llBody)!!.visibility = View.GONE
            helper.itemView.findViewById<LinearLayout>(R.id.llGeneral)!!.visibility = View.VISIBLE
            val tvLevel = helper.itemView.findViewById<TextView>(R.id.tv_treasure_level)
            tvLevel!!.typeface = f
            helper.itemView.findViewById<TextView>(R.id.tv_treasure_level)!!.text = comment.level
            helper.itemView.findViewById<TextView>(R.id.nickname)!!.text = comment.nickname
            helper.itemView.findViewById<TextView>(R.id.content)!!.text = "贡献:" + Utility.formatAmount(comment.amount)
            GlideHelper.loadImage(helper.itemView.findViewById(R.id.headImg), comment.avatar)
            // The general row shows the rank as one more than the position, so index 3 displays
            // "4". Ranks 1 to 3 are shown only by the head and body sections.
            val strRankTop = helper.itemView.findViewById<TextView>(R.id.strRankTop)
            strRankTop!!.text="${data.indexOf(comment) + 1}"
            strRankTop!!.typeface=f
        }
    }
}
