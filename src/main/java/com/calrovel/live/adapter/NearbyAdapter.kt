/*
 * Binds each LiveModel in the nearby grid to a row: it sizes the cover as a square from the screen
 * width, loads the cover image, and fills in the distance, host name, watch count, level and
 * address. BaseQuickAdapter calls convert for every row it binds, and holders are recycled, so
 * each view's visibility and text is set on every call.
 */
package com.calrovel.live.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ScreenUtils
import com.galmeto.base.bean.live.LiveModel

class NearbyAdapter(layoutResId: Int, data: List<LiveModel>?) : BaseQuickAdapter<LiveModel, BaseViewHolder>(layoutResId, data) {


    override fun convert(viewHolder: BaseViewHolder, item: LiveModel) {
        // The cover's layout params are changed in place and then assigned back, because assigning
        // layoutParams makes the view request a new layout.
        val imageView = viewHolder.getView<ImageView>(R.id.iv_nearby_cover)
        val layoutParams = imageView.layoutParams
        // square cover, a third of the screen width
        layoutParams.width = ScreenUtils.getScreenWidth(viewHolder.itemView.context)/3
        layoutParams.height = ScreenUtils.getScreenWidth(viewHolder.itemView.context)/3
        imageView.layoutParams = layoutParams
        GlideHelper.loadImage(viewHolder.getView(R.id.iv_nearby_cover),item.cover, 4)
        // A null or empty distance hides the label. Otherwise "km" is appended, so "1.2" becomes
        // "1.2km".
        if(TextUtils.isEmpty(item.distance)){
            viewHolder.setVisible(R.id.tv_nearby_distance,false)
        }else{
            viewHolder.setVisible(R.id.tv_nearby_distance,true)
            viewHolder.setText(R.id.tv_nearby_distance,item.distance+"km")
        }
        val  host = item.host
        viewHolder.setText(R.id.tv_nearby_name,host.username)
        // watchCount is turned into a string and the suffix is added, so 35 shows as "35人看".
        viewHolder.setText(R.id.tv_nearby_number,item.watchCount.toString()+"人看")
        viewHolder.setText(R.id.tv_nearby_icon,item.level.toString())
        // The fallback "未知" is shown when lbs is null or its address is null or empty.
        viewHolder.setText(R.id.tv_nearby_location,if(TextUtils.isEmpty(item.lbs?.address)) "未知" else item.lbs?.address)
    }
}
