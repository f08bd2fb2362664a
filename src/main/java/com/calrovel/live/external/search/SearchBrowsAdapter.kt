/*
 * Binds each browse-history grid cell from a SearchBroweModel, showing a live label and the host's
 * avatar and name.
 */
package com.calrovel.live.external.search

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.bean.common.SearchBroweModel

class SearchBrowsAdapter constructor() :
        BaseQuickAdapter<SearchBroweModel, BaseViewHolder>(R.layout.griditem_search_browe) {


    override fun convert(helper: BaseViewHolder, item: SearchBroweModel) {
        // Status 1 shows the live label; any other value hides it.
        if (item.status == 1) {
            helper.itemView.findViewById<TextView>(R.id.tv_search_browse_live).visibility = View.VISIBLE

        } else {
            helper.itemView.findViewById<TextView>(R.id.tv_search_browse_live).visibility = View.GONE

        }
        // With no livedata or host, the avatar and name are left as they are.
        if (item.livedata != null && item.livedata.host != null) {
            GlideHelper.loadImage(helper.itemView.findViewById(R.id.iv_search_browse_head), item.livedata.host.avatar)
            helper.itemView.findViewById<TextView>(R.id.tv_search_browse_name).text = item.livedata.host.username
        }

    }


}
