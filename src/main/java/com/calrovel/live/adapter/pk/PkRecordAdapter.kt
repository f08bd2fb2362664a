/*
 * Binds each PK record into a row that shows a win or lose badge, the opponent's avatar and
 * nickname, and the item's myPkShell value after a text prefix. Each view is looked up on the item
 * view every time a row is bound.
 */
package com.calrovel.live.adapter.pk

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.Utility
import com.galmeto.base.bean.pk.PkRecordModel

class PkRecordAdapter : BaseQuickAdapter<PkRecordModel.MyListBean, BaseViewHolder>(R.layout.item_pk_record, ArrayList()) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: PkRecordModel.MyListBean) {
        // Only the exact string "1" picks the win badge. Null, "0" or any other value shows the
        // lose badge.
        if ("1" == item.pkResult) {
            helper.itemView.findViewById<ImageView>(R.id.pkResult).setBackgroundResource(R.drawable.pk_record_win)
        } else {
            helper.itemView.findViewById<ImageView>(R.id.pkResult).setBackgroundResource(R.drawable.pk_record_lose)
        }
        val head_img = helper.itemView.findViewById<ImageView>(R.id.pkImg)
        GlideHelper.loadAvatar(head_img, item.pkUidAvatar)
        val nickname = helper.itemView.findViewById<TextView>(R.id.tvPkName)
        nickname.text = item.pkUidNickname
        val tv_earnings = helper.itemView.findViewById<TextView>(R.id.tvPkEarnings)
        // The shell count goes through Utility.abbreviateCount before it is joined to the prefix.
        tv_earnings.text = "欢豆:" + Utility.abbreviateCount(item.myPkShell)
    }
}
