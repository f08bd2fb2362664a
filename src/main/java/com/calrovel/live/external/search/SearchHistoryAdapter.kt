/*
 * Shows each search-history string as the text of one grid cell, set directly on the cell's text
 * view in convert.
 */
package com.calrovel.live.external.search

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R

class SearchHistoryAdapter constructor() :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.griditem_search_history) {


    override fun convert(helper: BaseViewHolder, item: String) {
        helper.itemView.findViewById<TextView>(R.id.tv_search_history_item).text = item


    }


}
