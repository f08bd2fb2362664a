/*
 * Binds each room member to one row of the member list: avatar, nickname, an "ID: " line with the
 * uid, a treasure level in a bundled font, and an optional medal badge. BaseQuickAdapter calls
 * convert once for each row it shows.
 */
package com.calrovel.live.external.member

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.bean.live.MamberModel

class MemberListAdapter() : BaseQuickAdapter<MamberModel, BaseViewHolder>(R.layout.item_member_list_dialog) {
    override fun convert(helper: BaseViewHolder, item: MamberModel) {
        GlideHelper.loadAvatar(helper.getView(R.id.iv_head),item.avatar)
        helper.setText(R.id.tv_nickname,item.nickname)
        helper.setText(com.renleno.living.R.id.tv_user_id,"ID: ${item.uid}")

        val typeFace = Typeface.createFromAsset(mContext.assets, "DINCond-Bold.otf")
        val mTxTreasureLevel = helper.getView<TextView>(com.renleno.living.R.id.tv_treasure_level)
        mTxTreasureLevel.setTypeface(typeFace)
        helper.setText(com.renleno.living.R.id.tv_treasure_level,item.level)


        val ivVipLevel = helper.getView<ImageView>(R.id.iv_vip_level)
        // Badge priority: a manager always gets the official medal drawable, otherwise a non-empty
        // medal_use_lower is loaded as an image, and with neither the badge is set to GONE so a
        // recycled row never keeps an earlier member's badge.
        if (item.isIsmanager){
            ivVipLevel.setImageResource(R.drawable.medal_img_official_n)
            ivVipLevel.setVisibility(View.VISIBLE)
        }else if (!TextUtils.isEmpty(item.medal_use_lower)){
            GlideHelper.loadImage(ivVipLevel,item.medal_use_lower)
            ivVipLevel.setVisibility(View.VISIBLE)
        }else{
            ivVipLevel.setVisibility(View.GONE)
        }
        // The treasure icon is looked up by name at run time; getIdentifier returns 0 when the app
        // package has no drawable of that name.
        helper.setImageResource(R.id.iv_treasure_level,getResourceId("drawable", "icon_treasure_level_small"))
    }
    private fun getResourceId(defType : String, resName : String) : Int {
        var resources = mContext.getResources()
        return resources.getIdentifier(resName, defType, mContext.getPackageName())
    }
}
