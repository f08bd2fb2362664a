/*
 * Binds each LiveModel to an item_nearby row: it sizes the cover to a square, loads the cover
 * image through GlideHelper, and fills in the distance, host name, watch count, level and
 * location.
 */
package com.calrovel.live.external.tab.nearby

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

class NearByAdapter : BaseQuickAdapter<LiveModel,BaseViewHolder>(R.layout.item_nearby){

    override fun convert(helper: BaseViewHolder, item: LiveModel) {
        // 封面为正方形，边长为屏幕宽度的三分之一
        var v:View = helper.getView(R.id.iv_nearby_cover)
        var vl:ViewGroup.LayoutParams = v.layoutParams
        vl.width = ScreenUtils.getScreenWidth(helper.itemView.context)/3
        vl.height = ScreenUtils.getScreenWidth(helper.itemView.context)/3
        helper.getView<ImageView>(R.id.iv_nearby_cover).setLayoutParams(vl)
        GlideHelper.loadImage(helper.getView(R.id.iv_nearby_cover),item.cover,4)
        // A null or empty distance hides the label; "1.2" shows as "1.2km".
        if(TextUtils.isEmpty(item.distance)){
            helper.setVisible(R.id.tv_nearby_distance,false)
        }else {
            helper.setVisible(R.id.tv_nearby_distance,true)
            helper.setText(R.id.tv_nearby_distance,item.distance+"km")
        }
        helper.setText(R.id.tv_nearby_name,item.host.username)
        // A watchCount of 15 shows as "15人看".
        helper.setText(R.id.tv_nearby_number,item.watchCount.toString()+"人看")
        helper.setText(R.id.tv_nearby_icon,item.level.toString())
        // A null lbs or an empty address falls back to "未知".
        helper.setText(R.id.tv_nearby_location,if (TextUtils.isEmpty(item?.lbs?.address))"未知" else item?.lbs?.address)

    }

}
