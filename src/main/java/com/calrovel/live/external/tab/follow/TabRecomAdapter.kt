/*
 * Binds each recommended room's LiveModel to a grid cell with its family name, cover image and
 * host username. The cover and the follow button are registered as child clicks for the hosting
 * fragment.
 */
package com.calrovel.live.external.tab.follow

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.bean.live.LiveModel

//推荐列表
class TabRecomAdapter : BaseQuickAdapter<LiveModel, BaseViewHolder>(R.layout.item_live_new_tuijian) {

    override fun convert(holder: BaseViewHolder, comment: LiveModel) {
        holder.setText(R.id.familyName, comment.family)
        GlideHelper.loadImage(holder.getView<View>(com.renleno.living.R.id.live_cover) as ImageView, comment.cover)
        // These two ids are the ones TabFollowFragment.onItemChildClick switches on.
        holder.addOnClickListener(com.renleno.living.R.id.live_cover)
        holder.addOnClickListener(R.id.iv_corn_follow)
        holder.setText(com.renleno.living.R.id.nickname, comment.host.username)
    }
}
