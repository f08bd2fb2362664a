/*
 * Binds each ranking entry to a family anchor row: the avatar via GlideHelper, the nickname, and
 * numval formatted to two decimals.
 */
package com.calrovel.live.external.rank

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.Utility
import com.galmeto.base.bean.RankingListModel

//家族主播列表适配器
class FamilyAnchorListAdapter : BaseQuickAdapter<RankingListModel, BaseViewHolder>(R.layout.item_family_anchor_list) {

    override fun convert(helper: BaseViewHolder, item: RankingListModel) {
        GlideHelper.loadAvatar(helper.getView<View>(R.id.iv_family_anchor_img) as ImageView, item.avatar)
        helper.setText(R.id.tv_family_anchor_name, item.nickname)
        helper.setText(R.id.tv_family_anchor_coin, Utility.formatCountTwoDecimals(item.numval))
        // The row's place is found by looking the item up in the adapter's data list. The entry at
        // index 0 gets the host badge and every other entry gets the member badge.
        if (data.indexOf(item) == 0) {
            helper.setBackgroundRes(R.id.iv_family_list_icon, R.drawable.family_host)
        } else {
            helper.setBackgroundRes(R.id.iv_family_list_icon, R.drawable.family_member)
        }
    }
}
