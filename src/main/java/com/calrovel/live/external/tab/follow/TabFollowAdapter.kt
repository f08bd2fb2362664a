/*
 * Binds each followed host's LiveModel to a strip item. The lock icon shows only when
 * room_password is "1". The host avatar loads through GlideHelper, and the host username goes into
 * nickname. The Lottie animation plays only while the whole list holds 8 or fewer entries.
 */
package com.calrovel.live.external.tab.follow

import android.view.View
import android.widget.ImageView

import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.bean.live.LiveModel

//关注列表
class TabFollowAdapter : BaseQuickAdapter<LiveModel, BaseViewHolder>(R.layout.item_live_guanzhu) {

    override fun convert(holder: BaseViewHolder, comment: LiveModel) {
        //房间是否有密码
        if (comment.room_password != null && comment.room_password == "1") {
            holder.getView<View>(com.renleno.living.R.id.iv_scret_img).visibility = View.VISIBLE
        } else {
            holder.getView<View>(com.renleno.living.R.id.iv_scret_img).visibility = View.GONE
        }
        val host: LiveModel.HostBean = comment.host
        val avatar = host.avatar
        GlideHelper.loadImage(holder.getView<View>(com.renleno.living.R.id.headImg) as ImageView, avatar)

        // data is the adapter's full list, not this row, so the size test is the same for every
        // row: with 8 entries every row plays, and with 9 every row cancels.
        if (data.size <= 8) {
            holder.getView<LottieAnimationView>(R.id.iv_gif_anim).playAnimation()
        } else {
            holder.getView<LottieAnimationView>(R.id.iv_gif_anim).cancelAnimation()
        }
        holder.setText(com.renleno.living.R.id.nickname, comment.host.username)
    }
}
