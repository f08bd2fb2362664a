/*
 * Binds one RankingListModel per row of a ranking list, with the row's look chosen by the type
 * string given to the constructor. For "family", it shows the family block, hides the plain rank
 * number and styles the row by the item's index in data: indices 0 to 2 get a bold name and their
 * own medal and background drawables, and later rows get a plain name and a numbered badge. Any
 * other type hides the family block and fills in the nickname, a score line whose label depends on
 * type, the avatar, a rank number and an optional star badge.
 */
package com.calrovel.live.external.rank

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ScreenUtils
import com.calrovel.live.utils.Utility
import com.calrovel.live.view.RankLevelView
import com.galmeto.base.bean.RankingListModel

class RankDetailAdapter(private val type: String) : BaseQuickAdapter<RankingListModel, BaseViewHolder>(R.layout.item_ranking_details_new) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, comment: RankingListModel) {
        // A new Typeface is created from the asset each time a row is bound. It is used for the
        // numeric rank text in both branches.
        val fontFace =Typeface.createFromAsset(mContext.assets, "DINCond-Bold.otf")

        if ("family" == type) {
            helper.setVisible(R.id.family_rank,true)
            helper.setVisible(R.id.strRankTop,false)
            helper.setText(R.id.family_rank_name, comment.familyname)
            helper.setText(R.id.family_rank_coin,"财富值:"  + Utility.formatCountTwoDecimals(comment.numval))

            val headImg = helper.itemView.findViewById<ImageView>(R.id.headImg)
            // indexOf returns the first element equal to comment, so two equal entries in data
            // would get the same position. Since comment comes from data, the result is never -1.
            val position = data.indexOf(comment)
            // Rows past the top three show their 1-based rank, e.g. position 3 shows "4". The name
            // font is reset to DEFAULT because recycled views may still carry the bold face set
            // for the top three.
            if (position > 2) {
                helper.itemView.findViewById<TextView>(R.id.family_rank_name)!!.typeface = Typeface.DEFAULT
                helper.itemView.findViewById<TextView>(R.id.tvFamilyRank)!!.typeface = fontFace
                helper.itemView.findViewById<TextView>(R.id.tvFamilyRank)!!.visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.tvFamilyRank)!!.text = (data.indexOf(comment) +1).toString()
                helper.itemView.findViewById<ImageView>(R.id.ivFamilyRank)!!.setBackgroundResource(R.drawable.family_rank_general)
                helper.itemView.findViewById<LinearLayout>(R.id.family_rank)!!.setBackgroundResource(R.drawable.family_rank_general_bg)
            } else {
                // The when has no else branch: position is 0, 1 or 2 here, so every case is
                // covered. The top three show their rank only through the drawables.
                helper.itemView.findViewById<TextView>(R.id.tvFamilyRank)!!.visibility = View.GONE
                when (position) {
                    0 -> {
                        helper.itemView.findViewById<TextView>(R.id.family_rank_name)!!.typeface = Typeface.DEFAULT_BOLD
                        helper.itemView.findViewById<ImageView>(R.id.ivFamilyRank)!!.setBackgroundResource(R.drawable.family_rank_one)
                        helper.itemView.findViewById<LinearLayout>(R.id.family_rank)!!.setBackgroundResource(R.drawable.family_rank_one_bg)
                    }
                    1 -> {
                        helper.itemView.findViewById<TextView>(R.id.family_rank_name)!!.typeface = Typeface.DEFAULT_BOLD
                        helper.itemView.findViewById<ImageView>(R.id.ivFamilyRank)!!.setBackgroundResource(R.drawable.family_rank_two)
                        helper.itemView.findViewById<LinearLayout>(R.id.family_rank)!!.setBackgroundResource(R.drawable.family_rank_two_bg)
                    }

                    2 -> {
                        helper.itemView.findViewById<TextView>(R.id.family_rank_name)!!.typeface = Typeface.DEFAULT_BOLD
                        helper.itemView.findViewById<ImageView>(R.id.ivFamilyRank)!!.setBackgroundResource(R.drawable.family_rank_three)
                        helper.itemView.findViewById<LinearLayout>(R.id.family_rank)!!.setBackgroundResource(R.drawable.family_rank_three_bg)
                    }
                }
            }

        } else {
            // Everything from here to the end of convert runs for every type other than "family".
            helper.setVisible(R.id.family_rank,false)
        // "consume" rows hide the level view. Every other type shows it and passes the level as a
        // string.
        if ("consume" == type) {
            helper.itemView.findViewById<RankLevelView>(R.id.icon_lv)!!.visibility = View.GONE
        } else {
            helper.setVisible(R.id.icon_lv, true)
            (helper.getView<View>(R.id.icon_lv) as RankLevelView).setLevel("" + comment.level)
        }

        helper.setText(R.id.nickname, comment.nickname)
        // "recharge" shows diff_numval, the gap to the previous entry, and "spend" shows numval
        // under its own label. Every remaining type, including "consume", shows numval under the
        // third label.
        if ("recharge" == type) {
            helper.setText(R.id.content, "距上一名:" + Utility.formatCountTwoDecimals(comment.diff_numval))
        } else if ("spend" == type) {
            helper.setText(R.id.content, "幸运值:" + Utility.formatCountTwoDecimals(comment.numval))
        } else {
            helper.setText(R.id.content, "魅力值:" + Utility.formatCountTwoDecimals(comment.numval))
        }

        val avatar = comment.avatar
        // An empty avatar skips loading, so a recycled row keeps whatever image it last showed.
        if (avatar.isNotEmpty()) {
            GlideHelper.loadAvatar(helper.getView<View>(R.id.headImg) as ImageView,
                    avatar)
        }

        val img = helper.itemView.findViewById<ImageView>(R.id.headImg)
        //头像
        var layoutParams = img!!.layoutParams
        helper.setVisible(R.id.splash,true)

        // The avatar is forced to a 40dp square. The height copies the width after dp-to-px
        // conversion.
        layoutParams.width = ScreenUtils.dipToPx(mContext, 40f)
        layoutParams.height = layoutParams.width
        helper.itemView.findViewById<ImageView>(R.id.headImg)!!.layoutParams = layoutParams

        // The rank number is index plus 4, so index 0 shows "4".
        helper.itemView.findViewById<TextView>(R.id.strRankTop)!!.typeface = fontFace
        // 列表序号从4开始
            helper.setText(R.id.strRankTop, ((data.indexOf(comment) + 4)).toString())



        val newStar = helper.getView<ImageView>(R.id.newStar)

        // A null or empty newStar leaves the badge's visibility untouched, so a recycled row may
        // still show an earlier badge. Values other than "1" to "4" hide it.
        if (!TextUtils.isEmpty(comment.newStar)) {
            when (comment.newStar) {
                "1" -> {
                    newStar.visibility = View.VISIBLE
                    newStar.setImageResource(R.drawable.avatar_level_1)
                }
                "2" -> {
                    newStar.visibility = View.VISIBLE
                    newStar.setImageResource(R.drawable.avatar_level_2)
                }
                "3" -> {
                    newStar.visibility = View.VISIBLE
                    newStar.setImageResource(R.drawable.avatar_level_3)
                }
                "4" -> {
                    newStar.visibility = View.VISIBLE
                    newStar.setImageResource(R.drawable.avatar_level_4)
                }
                else -> newStar.visibility = View.GONE
            }
        }
    }
}
}
