/*
 * Binds PKApronModel entries into a ranked list. Each row gets an avatar, a rank number from the
 * item's position in the adapter data, a nickname, a shell count prefixed with text, a VIP badge
 * and a level icon. Views are looked up on the item view each time a row is bound. The VIP badge
 * is chosen from a fixed set of string codes, while the level icon is looked up by a resource name
 * built from the level.
 */
package com.calrovel.live.adapter.pk

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ScreenUtils
import com.calrovel.live.utils.Utility
import com.galmeto.base.bean.pk.PKApronModel

class PkApronRankAdapter : BaseQuickAdapter<PKApronModel, BaseViewHolder>(R.layout.item_pk_apron_rank, ArrayList()) {


    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: PKApronModel) {
        val iv_head_img = helper.itemView.findViewById<ImageView>(R.id.iv_apron_head_img)
        GlideHelper.loadAvatar(iv_head_img, item.avatar)

        val pkRank = helper.itemView.findViewById<TextView>(R.id.tv_pk_apron_rank)
        // The rank is the 0-based position plus one, so the first item shows "1". indexOf compares
        // with equals, so items that are equal all show the rank of the first match.
        pkRank.text = (data.indexOf(item) + 1).toString()

        val nickname = helper.itemView.findViewById<TextView>(R.id.nickname)
        nickname.text = item.nickname

        val tv_apron_shell = helper.itemView.findViewById<TextView>(R.id.tv_apron_shell)
        tv_apron_shell.text = "欢豆" + Utility.abbreviateCount(item.shell)

        val vip_level = item.vip_level
        val iv_apron_vip_level = helper.itemView.findViewById<ImageView>(R.id.iv_apron_vip_level)
        setVipLevelIcon(vip_level, iv_apron_vip_level)

        val icon_lv = helper.itemView.findViewById<ImageView>(R.id.icon_apron_lv)
        // The drawable is looked up by name, so level 5 looks up "level_treasure_icon_5".
        val identifier = ScreenUtils.getResourceId(mContext, "drawable", "level_treasure_icon_" + item.level)
        icon_lv.setBackgroundResource(identifier)
    }

    private fun setVipLevelIcon(vipLevel: String, v: ImageView) {
        // Visibility is reset before the when block so that a recycled badge hidden by an earlier
        // row appears again. Codes other than "1" to "6" hide it.
        v.visibility = View.VISIBLE
        when (vipLevel) {
            "1" -> v.setBackgroundResource(R.drawable.icon_vip_general_small)
            "2" -> v.setBackgroundResource(R.drawable.icon_vip_gold_small)
            "3" -> v.setBackgroundResource(R.drawable.icon_vip_platinum_small)
            "4" -> v.setBackgroundResource(R.drawable.icon_vip_diamond_small)
            "5" -> v.setBackgroundResource(R.drawable.icon_vip_supremacy_small)
            "6" -> v.setBackgroundResource(R.drawable.icon_vip_dadi_small)
            else ->   v.visibility = View.GONE
        }
    }

}
