/*
 * Binds each follow or fan entry to one row of the item_follew_or_fans layout: nickname text, an
 * avatar image loaded through GlideHelper from the avatar string, and the sign text shown in the
 * content view.
 */
package com.calrovel.live.external.follow

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.bean.CpncernModel

class FollowAndFansAdapter : BaseQuickAdapter<CpncernModel, BaseViewHolder>(R.layout.item_follew_or_fans) {

    override fun convert(holder: BaseViewHolder, comment: CpncernModel) {
        holder.setText(R.id.nickname, comment.nickname)
        val avatar: String = comment.avatar
        GlideHelper.loadImage(holder.getView<ImageView>(R.id.headImg), avatar)
        holder.setText(R.id.content, comment.sign)
    }


}
