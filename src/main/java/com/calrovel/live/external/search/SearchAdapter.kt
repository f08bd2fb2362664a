/*
 * Binds each search result row from a SearchModel, showing the nickname, avatar, treasure level
 * icon, follow button state and private room badge. Because rows are recycled, every view is set
 * in both branches.
 */
package com.calrovel.live.external.search

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ScreenUtils
import com.galmeto.base.bean.SearchModel

class SearchAdapter constructor() :
        BaseQuickAdapter<SearchModel, BaseViewHolder>(R.layout.item_search) {


    override fun convert(helper: BaseViewHolder, item: SearchModel) {

        helper.setText(com.renleno.living.R.id.nickname, item.nickname)

        GlideHelper.loadHeadImage(helper.getView<View>(com.renleno.living.R.id.headImg) as ImageView, item.getAvatar())


        // Level "0" hides the icon; any other level loads the drawable named by suffix, e.g. level
        // "3" looks up level_treasure_icon_3 by name.
        if ("0" == item.level) {
            helper.setVisible(R.id.iv_treasure, false)
        } else {
            helper.setVisible(R.id.iv_treasure, true)
            helper.setImageResource(R.id.iv_treasure, ScreenUtils.getResourceId(mContext, "drawable", "level_treasure_icon_" + item.level))

        }

        val btnFollow = helper.itemView.findViewById<TextView>(R.id.btnFollow)
        // Text and background switch together between the unfollowed and followed looks.
        if (!item.isFollow) {
            btnFollow.setBackgroundResource(R.drawable.btn_corn_follow)
            btnFollow.text = "关注"
        } else {
            btnFollow.setBackgroundResource(R.drawable.btn_arl_follow)
            btnFollow.text = "已关注"
        }

        // The badge shows only when avroom exists and room_password is "1"; both branches register
        // btnFollow so follow taps reach the adapter's child-click listener.
        if (item.avroom != null && item.avroom.room_password!= null && "1" == item.avroom.room_password) {
            val iv_private_room = helper.itemView.findViewById<ImageView>(R.id.iv_private_room)
            iv_private_room.visibility = View.VISIBLE
            helper.addOnClickListener(com.renleno.living.R.id.btnFollow)
        } else {
            helper.itemView.findViewById<ImageView>(R.id.iv_private_room).visibility = View.GONE
            helper.addOnClickListener(com.renleno.living.R.id.btnFollow)
        }


    }


}
