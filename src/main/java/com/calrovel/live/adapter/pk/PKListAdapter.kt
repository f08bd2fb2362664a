/*
 * Fills rows of a PK list from PKListModel items with a nickname, uid, an optional star badge, a
 * level bitmap and an avatar. The adapter starts with an empty list that its owner fills in. Taps
 * on the request button go to the adapter's child-click listener through addOnClickListener, so
 * the owner has to register that listener to handle them.
 */
package com.calrovel.live.adapter.pk

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.UserMemberLevel
import com.galmeto.base.bean.pk.PKListModel

class PKListAdapter : BaseQuickAdapter<PKListModel, BaseViewHolder>(R.layout.item_pk_list, ArrayList()) {
    override fun convert(helper: BaseViewHolder, item: PKListModel) {
        helper.setText(com.renleno.living.R.id.nickname, item.nickname)
        helper.setText(com.renleno.living.R.id.tv_user_id, item.uid)
        // A non-empty star value picks the icon; a row whose item has no star hides the icon.
        if(!item.star.isNullOrEmpty()){
            val iv_anchor_star = helper.itemView.findViewById<ImageView>(R.id.iv_anchor_star)
            // The non-null assertion relies on the isNullOrEmpty check just above.
            setStarIcon(iv_anchor_star,item.star!!)
        } else {
            // Hiding the icon here keeps a recycled holder from still showing the star of an
            // earlier row.
            helper.itemView.findViewById<ImageView>(R.id.iv_anchor_star).visibility = View.GONE
        }
        helper.setImageBitmap(com.renleno.living.R.id.icon_lv,UserMemberLevel(mContext).getLevelBitmap(item.getLevel()))
        val head_img = helper.getView<View>(R.id.iv_head_img) as ImageView
        GlideHelper.loadAvatar(head_img, item.avatar)
        // This only registers the button for child-click dispatch. What a tap does is left to the
        // listener set on the adapter.
        helper.addOnClickListener(R.id.tv_request_pk)
    }
    private fun setStarIcon(v: View, star: String) {
        // The icon is made visible first so that an icon hidden by an earlier row comes back. A
        // value outside "1" to "6", such as "0" or "7", hides it again in the else branch.
        v.visibility = View.VISIBLE
        when (star) {
            "1" -> v.setBackgroundResource(R.drawable.anchor_level_1)
            "2" -> v.setBackgroundResource(R.drawable.anchor_level_2)
            "3" -> v.setBackgroundResource(R.drawable.anchor_level_3)
            "4" -> v.setBackgroundResource(R.drawable.anchor_level_4)
            "5" -> v.setBackgroundResource(R.drawable.anchor_level_5)
            "6" -> v.setBackgroundResource(R.drawable.anchor_level_6)
            else ->   v.visibility = View.GONE
        }
    }

}
